/*
 * Holds state across configuration changes: an observable, nullable sign-in account and a lateinit
 * Billing that throws if read before it is assigned.
 */
package com.normerex.watizit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.normerex.watizit.game.Billing

class HomeViewModel : ViewModel() {
    val currentAccount: MutableLiveData<GoogleSignInAccount?> = MutableLiveData()
    lateinit var billing: Billing
}

// Stand-in for Firebase ktx's Firebase (not served here): the receiver of the ktx extensions.
package com.google.firebase.ktx

object Firebase

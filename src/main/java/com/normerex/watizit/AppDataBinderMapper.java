/*
 * Resolves the app's two data-bound layouts to their generated binding classes. A layout resource
 * id is first turned into a local number through layoutIds. The root view's tag is then checked
 * against the expected tag string before the matching binding is built. getLayoutId does the
 * reverse lookup, from tag to resource id, and the mapper returned by collectDependencies covers
 * the library's own layouts.
 */
package com.normerex.watizit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerex.watizit.databinding.GameLayoutBindingImpl;
import com.normerex.watizit.databinding.MainLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Maps resource id to local number. SparseIntArray.get returns 0 for an absent key, so 0 means
   * "not one of these layouts" and the numbers start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(com.normerex.watizit.R.layout.activity_home, 1);
    layoutIds.put(com.normerex.watizit.R.layout.activity_rules, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies(){
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. For example, a root tagged for activity_rules but passed
          // in as activity_home fails here instead of getting the wrong binding.
          if ("layout/activity_home_0".equals(tag)) {
            return new MainLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_rules_0".equals(tag)) {
            return new GameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_rules is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_home_0".equals(tag)) {
      return com.normerex.watizit.R.layout.activity_home;
    }
    if ("layout/activity_rules_0".equals(tag)) {
      return com.normerex.watizit.R.layout.activity_rules;
    }
    // 0 signals an unknown tag, the same "not found" value that layoutIds uses.
    return 0;
  }

  /**
   * The layouts bind no variables, so only the id 0 ("_all") is known.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                                           View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}

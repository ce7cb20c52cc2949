package cc.nortevex.singleclick;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e_2;
import androidx.databinding.f_2;
import androidx.databinding.n;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends e_2 {

  private static final SparseIntArray emptyTags = new SparseIntArray(0);

  @Override
  public List<e_2> a() {
    ArrayList<e_2> result = new ArrayList<e_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public n b(f_2 component,
      View view, int layoutId) {
    if (emptyTags.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public n c(f_2 component,
      View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if (emptyTags.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }
}

/*
 * Lets the data binding framework create bindings for three dialog layouts and map their root tags
 * back to layout ids. getDataBinder turns a layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the matching binding class.
 * getLayoutId goes the other way through InnerLayoutIdLookup. collectDependencies adds the base
 * adapters mapper so its bindings can be resolved as well.
 */
package i.i.a.dialog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

import com.vendor.suite.dialog.databinding.DialogCustomBinding;
import com.vendor.suite.dialog.databinding.DialogProgressColoredBinding;
import com.vendor.suite.dialog.databinding.DialogSimpleProgressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder treats as a layout it does not handle.
   */
  private static final int LAYOUT_DIALOGCUSTOM = 1;

  private static final int LAYOUT_DIALOGPROGRESSCOLORED = 2;

  private static final int LAYOUT_DIALOGSIMPLEPROGRESS = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_colored, LAYOUT_DIALOGPROGRESSCOLORED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_progress, LAYOUT_DIALOGSIMPLEPROGRESS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.dialog_custom gives 1 and reaches the LAYOUT_DIALOGCUSTOM case; any other
    // layout gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root without a tag throws, and a tag for the wrong layout throws
      // IllegalArgumentException naming the received tag; the tag strings in this switch must
      // match the keys in InnerLayoutIdLookup.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCUSTOM: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSCOLORED: {
          if ("layout/dialog_progress_colored_0".equals(tag)) {
            return new DialogProgressColoredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress_colored is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLEPROGRESS: {
          if ("layout/dialog_simple_progress_0".equals(tag)) {
            return new DialogSimpleProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple_progress is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // None of the three layouts is built from several roots: after checking that the first view
    // carries a tag, every path returns null.
    if(views == null || views.length == 0) return null;
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null or unknown tags give 0; for example "layout/dialog_progress_colored_0" gives
    // R.layout.dialog_progress_colored.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_custom_0", R.layout.dialog_custom);
      sKeys.put("layout/dialog_progress_colored_0", R.layout.dialog_progress_colored);
      sKeys.put("layout/dialog_simple_progress_0", R.layout.dialog_simple_progress);
    }
  }
}

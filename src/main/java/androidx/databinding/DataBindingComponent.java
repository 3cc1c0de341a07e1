package androidx.databinding;

/**
 * Supplies the instances whose binding adapter methods the bindings call: the app's image and text
 * adapters.
 */
public interface DataBindingComponent {
  com.syrato.museumibeacon.utils.binding.ImageAdapter getImageAdapter();

  com.syrato.museumibeacon.utils.binding.TextViewAdapter getTextViewAdapter();
}

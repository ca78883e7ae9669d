/*
 * Exposes a TextToSpeechViewModel for a popup layout and leaves setViewModel to a subclass. Unlike
 * the other bindings here, it declares no public view fields.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.core.ui.texttospeech.TextToSpeechViewModel;

public abstract class TextToSpeechPopupBinding extends ViewDataBinding {
    /**
     * Bindable model, returned by getViewModel and null until one is set.
     */
    @Bindable
    protected TextToSpeechViewModel mViewModel;
    protected TextToSpeechPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable TextToSpeechViewModel viewModel);

  @Nullable
  public TextToSpeechViewModel getViewModel() {
    return mViewModel;
  }
}

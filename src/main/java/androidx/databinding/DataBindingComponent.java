package androidx.databinding;

public interface DataBindingComponent {
    dk.dr.radio.databinding.FragmentStateAdapterDataBindingComponent getFragmentStateAdapterDataBindingComponent();
}

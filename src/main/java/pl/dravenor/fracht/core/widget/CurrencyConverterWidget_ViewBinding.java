/*
 * Connects CurrencyConverterWidget's annotated view fields and handlers to the views under a root
 * view through ButterKnife's Utils helpers, and undoes this in unbind. The value field gets a
 * focus listener that calls onFoxusChange, and the currency box gets a click listener that calls
 * onCurrencyTypeClick. References to those two views are kept so unbind can detach their
 * listeners. After unbind the widget's view fields are null, and a second unbind throws.
 */
package pl.dravenor.fracht.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class CurrencyConverterWidget_ViewBinding<T extends CurrencyConverterWidget> implements Unbinder {
    protected T target;

    /**
     * Value field view, kept so unbind can remove its focus listener.
     */
    private View view2131820877;

    /**
     * Currency box view, kept so unbind can remove its click listener.
     */
    private View view2131820874;

    @UiThread
    public CurrencyConverterWidget_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.mConversionTitle = Utils.findRequiredViewAsType(source, R.id.convert_action_title, "field 'mConversionTitle'", TextView.class);
        target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flagImage'", ImageView.class);
        target.mCurrencyType = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'mCurrencyType'", TextView.class);
        // One lookup serves both the field assignment and the focus handler.
        view = Utils.findRequiredView(source, R.id.currency_value, "field 'mCurrencyValue' and method 'onFoxusChange'");
        target.mCurrencyValue = Utils.castView(view, R.id.currency_value, "field 'mCurrencyValue'", EditText.class);
        view2131820877 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFoxusChange(p0, p1);
            }
        });
        target.mCurrencyUnit = Utils.findRequiredViewAsType(source, R.id.currency_unit, "field 'mCurrencyUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.currency_box, "method 'onCurrencyTypeClick'");
        view2131820874 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the currency
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCurrencyTypeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it again throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConversionTitle = null;
        target.flagImage = null;
        target.mCurrencyType = null;
        target.mCurrencyValue = null;
        target.mCurrencyUnit = null;

        // Listeners are detached before the references are dropped so the views no longer call
        // into the widget.
        view2131820877.setOnFocusChangeListener(null);
        view2131820877 = null;
        view2131820874.setOnClickListener(null);
        view2131820874 = null;

        this.target = null;
    }
}

/*
 * Binds BaseIncotermDetailFragment's description and seller and buyer panel fields to the views of
 * whichever layout a subclass inflates, so every such layout has to contain all eleven ids. The
 * four side buttons each fill a fragment field and also get a debounced listener that calls
 * onSellerClick or onBuyerClick. The fragment's handlers read these fields directly, so they can
 * run only after this constructor and before unbind. unbind clears every field and removes the
 * four listeners, and it may run only once.
 */
package pl.dravenor.fracht.core.fragment.incoterms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class BaseIncotermDetailFragment_ViewBinding<T extends BaseIncotermDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null as "already unbound".
   */
  protected T target;

  /**
   * Private copies of the four buttons let unbind remove their listeners after it has already
   * nulled the fragment's button fields.
   */
  private View buttonSellerWhite;
  private View buttonSellerBlue;
  private View buttonBuyerBlue;
  private View buttonBuyerWhite;

  @UiThread
  public BaseIncotermDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so a layout without these ids cannot be bound.
    target.desciption = Utils.findRequiredViewAsType(source, R.id.desciption, "field 'desciption'", TextView.class);
    target.incoterm_document_seller = Utils.findRequiredView(source, R.id.incoterm_document_seller, "field 'incoterm_document_seller'");
    target.incoterm_document_buyer = Utils.findRequiredView(source, R.id.incoterm_document_buyer, "field 'incoterm_document_buyer'");
    target.incoterm_risc_seller = Utils.findRequiredView(source, R.id.incoterm_risc_seller, "field 'incoterm_risc_seller'");
    target.incoterm_risc_buyer = Utils.findRequiredView(source, R.id.incoterm_risc_buyer, "field 'incoterm_risc_buyer'");
    target.incoterm_cost_seller = Utils.findRequiredView(source, R.id.incoterm_cost_seller, "field 'incoterm_cost_seller'");
    target.incoterm_cost_buyer = Utils.findRequiredView(source, R.id.incoterm_cost_buyer, "field 'incoterm_cost_buyer'");
    // Each button is both a field and a click source, so one lookup fills the fragment's field and
    // the private copy, and then gets a listener.
    view = Utils.findRequiredView(source, R.id.button_seller_white, "field 'button_seller_white' and method 'onSellerClick'");
    target.button_seller_white = view;
    buttonSellerWhite = view;
    // Both seller buttons go to the same handler, so the side changes no matter which of the pair
    // is currently visible.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_seller_blue, "field 'button_seller_blue' and method 'onSellerClick'");
    target.button_seller_blue = view;
    buttonSellerBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellerClick();
      }
    });
    // The buyer pair is wired the same way to onBuyerClick, so the two handlers can call each
    // other's state back in any order.
    view = Utils.findRequiredView(source, R.id.button_buyer_blue, "field 'button_buyer_blue' and method 'onBuyerClick'");
    target.button_buyer_blue = view;
    buttonBuyerBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_buyer_white, "field 'button_buyer_white' and method 'onBuyerClick'");
    target.button_buyer_white = view;
    buttonBuyerWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, so a repeated teardown is noticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.desciption = null;
    target.incoterm_document_seller = null;
    target.incoterm_document_buyer = null;
    target.incoterm_risc_seller = null;
    target.incoterm_risc_buyer = null;
    target.incoterm_cost_seller = null;
    target.incoterm_cost_buyer = null;
    target.button_seller_white = null;
    target.button_seller_blue = null;
    target.button_buyer_blue = null;
    target.button_buyer_white = null;

    // Uses the private copies because the fragment's button fields were set to null just above,
    // and removing the listeners drops their references to target.
    buttonSellerWhite.setOnClickListener(null);
    buttonSellerWhite = null;
    buttonSellerBlue.setOnClickListener(null);
    buttonSellerBlue = null;
    buttonBuyerBlue.setOnClickListener(null);
    buttonBuyerBlue = null;
    buttonBuyerWhite.setOnClickListener(null);
    buttonBuyerWhite = null;

    // From here on the binding counts as cleared, and any later unbind fails at the check above.
    this.target = null;
  }
}

/*
 * Abstract base for the incoterm detail screens: it switches the layout between a seller side and
 * a buyer side and shows the explanation of an IncotermItem. The two click handlers set opposite
 * visibility states on the same ten views, and onStart always begins on the seller side. The item
 * can arrive before or after the views are bound. setIncotermItem writes the text only when the
 * text view exists, and onStart or onResume write it later otherwise. Subclasses supply only the
 * layout resource and title.
 */
package pl.dravenor.fracht.core.fragment.incoterms;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.fragment.BaseFragment;
import pl.dravenor.fracht.core.model.IncotermItem;

public abstract class BaseIncotermDetailFragment extends BaseFragment {

  /**
   * Each side has a blue and a white button in the same place, and after either handler runs
   * exactly one of each pair is visible.
   */
  @BindView(R.id.button_seller_white) View button_seller_white;
  @BindView(R.id.button_seller_blue) View button_seller_blue;
  @BindView(R.id.button_buyer_blue) View button_buyer_blue;
  @BindView(R.id.button_buyer_white) View button_buyer_white;

  /**
   * These panels are hidden with INVISIBLE instead of GONE, so they keep their space and the
   * layout does not shift when the side changes.
   */
  @BindView(R.id.incoterm_document_seller) View incoterm_document_seller;
  @BindView(R.id.incoterm_document_buyer)  View incoterm_document_buyer;
  @BindView(R.id.incoterm_risc_seller) View incoterm_risc_seller;
  @BindView(R.id.incoterm_risc_buyer) View incoterm_risc_buyer;
  @BindView(R.id.incoterm_cost_seller) View incoterm_cost_seller;
  @BindView(R.id.incoterm_cost_buyer) View incoterm_cost_buyer;

  @BindView(R.id.desciption) TextView desciption;

  /**
   * May be null, and every use checks for that, so the description stays as the layout defines it
   * until an item is set.
   */
  private IncotermItem incotermItem;

  @Override public void onStart() {
    super.onStart();

    // Runs on every start, so coming back to the screen resets it to the seller side even if the
    // buyer side was shown before.
    onSellerClick();

    // Covers an item that was set before the views were bound, when setIncotermItem could only
    // store it.
    if(incotermItem != null){
      desciption.setText(incotermItem.getExplanation());
    }
  }

  @Override public void onResume() {
    super.onResume();

    if (incotermItem != null) {
      desciption.setText(incotermItem.getExplanation());
    }
  }

  /**
   * Bound to both seller buttons, so a tap on whichever is showing selects the seller side.
   * Tapping when that side is already shown sets the same state again.
   */
  @OnClick({ R.id.button_seller_white, R.id.button_seller_blue })
  void onSellerClick() {
    button_seller_white.setVisibility(View.GONE);
    button_seller_blue.setVisibility(View.VISIBLE);

    button_buyer_blue.setVisibility(View.GONE);
    button_buyer_white.setVisibility(View.VISIBLE);

    incoterm_document_seller.setVisibility(View.VISIBLE);
    incoterm_document_buyer.setVisibility(View.INVISIBLE);

    incoterm_risc_seller.setVisibility(View.VISIBLE);
    incoterm_risc_buyer.setVisibility(View.INVISIBLE);

    incoterm_cost_seller.setVisibility(View.VISIBLE);
    incoterm_cost_buyer.setVisibility(View.INVISIBLE);
  }

  /**
   * Mirrors onSellerClick: the blue button is shown on the buyer side and the white one on the
   * seller side, and only the buyer panels are visible.
   */
  @OnClick({ R.id.button_buyer_blue, R.id.button_buyer_white })
  void onBuyerClick() {
    button_seller_white.setVisibility(View.VISIBLE);
    button_seller_blue.setVisibility(View.GONE);

    button_buyer_blue.setVisibility(View.VISIBLE);
    button_buyer_white.setVisibility(View.GONE);

    incoterm_document_seller.setVisibility(View.INVISIBLE);
    incoterm_document_buyer.setVisibility(View.VISIBLE);

    incoterm_risc_seller.setVisibility(View.INVISIBLE);
    incoterm_risc_buyer.setVisibility(View.VISIBLE);

    incoterm_cost_seller.setVisibility(View.INVISIBLE);
    incoterm_cost_buyer.setVisibility(View.VISIBLE);
  }

  public void setIncotermItem(IncotermItem incotermItem) {
    this.incotermItem = incotermItem;
    // desciption is null before binding and after unbind. In that case only the item is stored,
    // and onStart shows its text once the views exist.
    if(incotermItem != null && desciption != null){
      desciption.setText(incotermItem.getExplanation());
    }
  }
}

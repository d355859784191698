/*
 * Shows one banner image per ProductId and routes a tap on a banner back to onProductClick with
 * that product. Each bind loads the banner URL with Glide and attaches a new PositionClickListener
 * carrying the row position. To change the rows, assign products and then notify the adapter.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.ProductId;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.binding.ViewPrductBannerItemBinding;

/**
 * Banner list. Taps are routed through PositionClickListener with kind 0.
 */
public class ProductBannerAdapter extends RecyclerView.Adapter {

    /**
     * This is the backing list for getItemCount, for binding, and for the click listener, which
     * reads products.get(position) when tapped.
     */
    public List<ProductId> products = CollectionsKt.emptyList();

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ViewPrductBannerItemBinding binding;

        public BannerViewHolder(ViewPrductBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewPrductBannerItemBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_prduct_banner_item, parent, false);
        return new BannerViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewPrductBannerItemBinding binding = ((BannerViewHolder) viewHolder).binding;
        // Integer.MIN_VALUE is Glide's original-size marker, so the banner is decoded at its
        // source dimensions rather than at the view's size.
        RequestBuilder builder = Glide.with(binding.banner.getContext()).load(Uri.parse(products.get(position).getBannerUrl()));
        ((RequestBuilder) builder.override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(binding.banner);
        // A fresh listener is attached on each bind so that a recycled view reports its current
        // position.
        binding.banner.setOnClickListener(new PositionClickListener(position, 0, this));
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }

    /**
     * Receives the product under the tapped banner from PositionClickListener.
     */
    public void onProductClick(ProductId product) {
        throw null;
    }
}

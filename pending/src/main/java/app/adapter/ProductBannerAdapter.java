package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.service.model.ProductId;

import java.util.List;

import app.binding.BannerBaseBinding;
import image.ImageRequest;
import imageloader.ImageLoader;

/**
 * Banner list. Taps are routed through ItemClickListener2 with kind 0.
 */
public class ProductBannerAdapter extends RecyclerView.Adapter {

    public List<ProductId> products = p7.j_2.a;

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final BannerBaseBinding binding;

        public BannerViewHolder(BannerBaseBinding binding) {
            super(binding.U);
            this.binding = binding;
        }

    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BannerBaseBinding binding =
                (BannerBaseBinding) androidx.databinding.c_2.b(layoutInflater, R.layout.view_prduct_banner_item, parent);
        return new BannerViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BannerBaseBinding binding = ((BannerViewHolder) viewHolder).binding;
        // The banner URL is parsed with no empty check, so every product needs a banner URL.
        ImageRequest builder = ImageLoader.with(binding.banner.getContext()).load(Uri.parse(products.get(position).getBannerUrl()));
        ((ImageRequest) builder.override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(binding.banner);
        // The position is captured at bind time; the click handler later looks it up again in
        // products.
        binding.banner.setOnClickListener(new ItemClickListener2(position, 0, this));
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }

    public void onProductClick(ProductId product) {
        throw null;
    }
}

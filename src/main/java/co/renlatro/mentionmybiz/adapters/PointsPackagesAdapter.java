/*
 * Lists points packages by name and price and reports taps through an optional listener set with
 * setPointsPackageClickListener. refresh replaces the list. Each bind calls populateWithData,
 * which sets the texts and installs a new click handler that captures the package being bound, so
 * a tap reports the package the row currently shows.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.PointsPackage;
import co.renlatro.mentionmybiz.R;

import java.util.ArrayList;
import java.util.List;

public class PointsPackagesAdapter extends RecyclerView.Adapter<PointsPackagesAdapter.PointsPackageViewHolder> {

    private List<PointsPackage> packages = new ArrayList<>();

    /**
     * May stay null. Holders read it only when a tap happens.
     */
    PointsPackageClickListener pointsPackageClickListener;

    public void setPointsPackageClickListener(PointsPackageClickListener pointsPackageClickListener) {
        this.pointsPackageClickListener = pointsPackageClickListener;
    }

    @Override
    public PointsPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_points_package, parent, false);
        return new PointsPackageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PointsPackageViewHolder holder, int position) {
        holder.populateWithData(packages.get(position));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Copies the given packages into the adapter's own list and redraws every row.
     */
    public void refresh(List<PointsPackage> pointsPackages) {
        packages.clear();
        // A null list makes addAll throw after clear has already emptied the adapter's list.
        packages.addAll(pointsPackages);
        notifyDataSetChanged();
    }

    public interface PointsPackageClickListener {
        void onPointsPackageClick(PointsPackage pointsPackage);
    }

    /**
     * Not static, so it can read the adapter's current listener field.
     */
    class PointsPackageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_points_package_tv_name)
        TextView textViewName;
        @BindView(R.id.item_points_package_tv_price)
        TextView textViewPrice;

        public PointsPackageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void populateWithData(final PointsPackage pointsPackage) {
            textViewName.setText(pointsPackage.getName());
            // Shows the price's string form after a dollar sign.
            textViewPrice.setText("$" + pointsPackage.getPrice());
            // The handler is replaced on every bind, so a recycled holder never reports the
            // package it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after binding still
                    // receives taps. With none set, taps do nothing.
                    if (pointsPackageClickListener != null) {
                        pointsPackageClickListener.onPointsPackageClick(pointsPackage);
                    }
                }
            });
        }
    }
}

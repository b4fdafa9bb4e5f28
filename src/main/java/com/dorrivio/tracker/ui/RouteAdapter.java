/*
 * Shows one row per route of a RouteModel with its summary and the distance and travel time of its
 * first leg; tapping a row sends that Route, serialized, as extra_route to RouteInfoActivity.
 */
package com.dorrivio.tracker.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivio.tracker.model.RouteModel;
import com.dorrivio.tracker.model.RouteModel.Leg;
import com.dorrivio.tracker.model.RouteModel.Route;
import com.mango.live.mobile.number.locator.R;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteHolder> {

    private final Context context;
    private final RouteModel routeModel;

    public RouteAdapter(Context context, RouteModel routeModel) {
        this.context = context;
        this.routeModel = routeModel;
    }

    @Override
    public RouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteHolder(LayoutInflater.from(context).inflate(R.layout.item_route, parent, false));
    }

    @Override
    public void onBindViewHolder(RouteHolder holder, int position) {
        // Each route needs at least one leg with distance and duration set, or binding throws;
        // only leg 0 is shown even when a route has several legs.
        final Route route = routeModel.getRoutes().get(position);
        Leg leg = route.getLegs().get(0);
        holder.summaryView.setText(route.getSummary());
        holder.distanceView.setText("Distance: " + leg.getDistance().getText());
        holder.durationView.setText("Travel Time: " + leg.getDuration().getText());
        // A new listener is set on each bind, so a recycled row opens the route it now shows,
        // captured as the final route.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RouteInfoActivity.class).putExtra("extra_route", route));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null model or a null routes list gives an empty list instead of throwing.
        return routeModel == null || routeModel.getRoutes() == null ? 0 : routeModel.getRoutes().size();
    }

    static class RouteHolder extends RecyclerView.ViewHolder {
        final TextView summaryView, distanceView, durationView;

        RouteHolder(View itemView) {
            super(itemView);
            summaryView = itemView.findViewById(R.id.tvSummary);
            distanceView = itemView.findViewById(R.id.tvDistance);
            durationView = itemView.findViewById(R.id.tvTravelTime);
        }
    }
}

/*
 * Binds a list of AdGameData to RecyclerView rows, showing each game's thumbnail and name with the
 * same adeptor_adsdata layout as the app adapter. It keeps a reference to the caller's list, so
 * changes to that list appear only after the adapter is notified. Icon taps pass the current
 * position and the fixed type "GAME" to the listener set with setClickListner, which lets one
 * shared listener tell games from apps.
 */
package com.melnovio.booster.ram.cleaner.customads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnovio.booster.ram.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class Adeptor_GameData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AdGameData> dataList = new ArrayList<>();
    OnItemClickListener listener;
    Context mContext;


    public Adeptor_GameData(Context mcontext, ArrayList<AdGameData> datalist, RecyclerView mRecyclerView) {

        mContext = mcontext;
        this.dataList = datalist;

    }

    public void setClickListner(Adeptor_GameData.OnItemClickListener listener) {

        this.listener = listener;

    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String type);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adeptor_adsdata, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Unlike the app adapter, this uses logss as a placeholder while loading and leaves
        // Glide's default caching and sizing in place.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logss);

        Glide.with(mContext)
                .load(dataList.get(position).GetThumb())
                .apply(options)
                .into(viewHolder.iv_iconimg);
        System.out.println("=====>>A===>>" + dataList.get(position).getImagepath());
        // The empty-string prefix shows a null name as "null" instead of throwing.
        viewHolder.txt_title.setText(""+dataList.get(position).getAppName());

    }

    @Override
    public int getItemCount() {

        // The count follows the list size, so a null list passed to the constructor makes this
        // call throw.
        return dataList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_iconimg;
        public TextView txt_title;

        public ViewHolder(View view) {
            super(view);

            iv_iconimg= view.findViewById(R.id.iv_iconss);
            txt_title = view.findViewById(R.id.txt_title);

            iv_iconimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that happen before a listener is set are ignored.
                    if (listener != null) {

                        listener.onItemClick(getPosition(),  "GAME");

                    }
                }
            });


        }

    }


}

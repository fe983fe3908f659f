/*
 * Shows a two-column grid of shop entries and asks for confirmation before passing a tapped
 * entry's link to an outside app. The same fragment serves two hosts. Inside ShopListActivity it
 * sets a title, hides the inner view and adds a back button; in any other host it shows the inner
 * view. ShopAdapter reads ShopItem.getAllItem() for both the count and each position, so that list
 * must stay the same across calls for positions to stay in range.
 */
package com.elmeza.camera.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elmeza.camera.R;
import com.elmeza.camera.model.ShopItem;
import com.elmeza.camera.v2.ShopListActivity;
import com.elmeza.camera.v2.base.BaseFragment;

public class ShopFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView() {
        // The view is built here with no parent, and all wiring waits for onViewCreated, which
        // receives this view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBarLayout topBarLayout = view.findViewById(R.id.mine_topbar);
        View innerView = view.findViewById(R.id.inner_view);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        // Each row holds two cells. With five items, for example, the rows hold 2, 2 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvList.setLayoutManager(layoutManager);
        ShopAdapter shopAdapter = new ShopAdapter(getActivity());
        rvList.setAdapter(shopAdapter);
        // The type of the host activity picks the mode. Any other host, such as HomeFragment's
        // pager, gets no title change and no back button.
        if (getActivity() instanceof ShopListActivity) {
            topBarLayout.setTitle("商家");
            innerView.setVisibility(View.GONE);
            topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back goes to the host activity, so its own back handling closes the screen.
                    getActivity().onBackPressed();
                }
            });
        } else {
            innerView.setVisibility(View.VISIBLE);
        }
    }

    public static class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {

        private Context context;

        public ShopAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot set to false, so the RecyclerView can add it
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
            return new ShopHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopHolder holder, int position) {
            // The position indexes straight into ShopItem.getAllItem(), the same list that
            // getItemCount measures.
            holder.initView(ShopItem.getAllItem().get(position));
        }

        @Override
        public int getItemCount() {
            return ShopItem.getAllItem().size();
        }

        public static class ShopHolder extends RecyclerView.ViewHolder {

            FrameLayout adLayout;
            /**
             * Holds the row root for the lookups and click listener set up in initView.
             */
            private View itemView;

            public ShopHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            /**
             * Runs on every bind, so the views are looked up again and the click listener is
             * replaced whenever the holder is reused. The shopItem captured by the listener is
             * always the one from the latest bind.
             */
            public void initView(final ShopItem shopItem) {
                TextView tvName = itemView.findViewById(R.id.tv_name);
                tvName.setText(shopItem.name);
                ImageView imageView = itemView.findViewById(R.id.iv_shop);
                // Glide loads the icon as a bitmap with corners rounded by 6 pixels. Loading into
                // the same view replaces any earlier request from a recycled row.
                Glide.with(imageView)
                        .asBitmap()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                        .load(shopItem.icon)
                        .into(imageView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A confirmation dialog comes first. The first action only closes it; the
                        // second closes it and then tries to open the item's path.
                        new QMUIDialog.MessageDialogBuilder(itemView.getContext())
                                .setMessage("是否允许链接到外部应用淘宝？")
                                .addAction("不允许", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("允许", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        try{
                                            Intent intent= new Intent();
                                            // NEW_TASK is set because startActivity is called on
                                            // the view's context, which need not be an activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            // The path is passed to ACTION_VIEW as a URI, so the
                                            // system picks whichever installed app handles it.
                                            intent.setData(Uri.parse(shopItem.path));
                                            itemView.getContext().startActivity(intent);
                                        }catch(Exception ex){
                                            Toast.makeText(itemView.getContext(),"需要安装淘宝App",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).create().show();
                    }
                });
            }
        }
    }
}

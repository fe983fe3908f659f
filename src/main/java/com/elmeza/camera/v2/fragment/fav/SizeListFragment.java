/*
 * Shows one HomeItemView row for each size of the chosen list, reusing PhotoFragment's album and
 * camera flows. Each row gets two dialog listeners, and either one stores that row's size in
 * selectSize, starts its flow and closes the dialog. The TYPE argument set by newInstance decides
 * the list and the title; any value other than 0 gives the ID-photo list.
 */
package com.elmeza.camera.v2.fragment.fav;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elmeza.camera.Const;
import com.elmeza.camera.R;
import com.elmeza.camera.model.PicSize;
import com.elmeza.camera.v2.fragment.PhotoFragment;
import com.elmeza.camera.view.HomeItemView;

/**
 * The visa sizes (0) or the ID-photo sizes (1), each leading to the album or the camera as on the
 * photo page.
 */
public class SizeListFragment extends PhotoFragment {

    public static SizeListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        // getArguments() is used without a null check, so the fragment must be made through
        // newInstance.
        boolean visa = getArguments().getInt("TYPE") == 0;
        View view = page(getActivity(), R.layout.fragment_list, visa ? "签证照规格" : "证件照规格");
        LinearLayout list = view.findViewById(R.id.list);
        for (final PicSize size : visa ? Const.visaSizeList : Const.picSizeList) {
            HomeItemView row = new HomeItemView(getContext());
            // The first listener leads to the album and the second to the camera; size is final so
            // each row keeps its own entry.
            row.setItemData(size, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectSize = size;
                    openAlbum();
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectSize = size;
                    openCamera();
                    dialog.dismiss();
                }
            });
            list.addView(row);
        }
        return view;
    }
}

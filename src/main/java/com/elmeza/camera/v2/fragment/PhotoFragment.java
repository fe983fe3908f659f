/*
 * Builds the photo home page and runs the main flow from a chosen size spec to a finished picture.
 * Tapping a grid cell stores that cell's PicSize in selectSize and offers a choice of album or
 * camera. Camera starts CameraActivity directly. Album first requests storage permission and opens
 * a single-image picker; its result goes through DetectTask before the preview opens. selectSize
 * is shared state read by openCamera and openPreview, which pass it on under the "SIZE" extra.
 */
package com.elmeza.camera.v2.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.elmeza.camera.CameraActivity;
import com.elmeza.camera.Const;
import com.elmeza.camera.GifSizeFilter;
import com.elmeza.camera.PicturePreviewActivity;
import com.elmeza.camera.R;
import com.elmeza.camera.ad.AdSdk;
import com.elmeza.camera.model.PicSize;
import com.elmeza.camera.net.DetectTask;
import com.elmeza.camera.v2.GuideActivity;
import com.elmeza.camera.v2.SpecListActivity;
import com.elmeza.camera.v2.base.BaseFragment;
import com.elmeza.camera.v2.fragment.fav.SizeListFragment;
import com.elmeza.camera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.elmeza.camera.v2.util.ToastUtil;
import com.elmeza.camera.view.FixGridView;
import com.elmeza.camera.view.GridAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;

public class PhotoFragment extends BaseFragment {

    /**
     * This request code links the picker started in openAlbum to the check in onActivityResult, so
     * both must use this same constant.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Stays null until a sheet option is chosen, then keeps the last choice. A later album result
     * is sent to preview with whatever size is set when detection finishes.
     */
    protected PicSize selectSize = null;

    @Override
    protected View onCreateView() {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photo, null);
        ButterKnife.bind(this, layout);
        ((TextView) layout.findViewById(R.id.tv_app_name)).setText("拍照");
        // The section header and item2 both open SpecListActivity, while item1 and item3 push
        // fragments onto this activity's stack.
        layout.findViewById(R.id.section_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                startActivity(intent);
            }
        });
        layout.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(SizeListFragment.newInstance(0));
            }
        });
        layout.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SpecListActivity.class);
                startActivity(intent);
            }
        });
        layout.findViewById(R.id.item3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new TakePhotoSkillsFragment());
            }
        });
        FrameLayout adContainer = layout.findViewById(R.id.ad_container);
        // The ad SDK receives its own container for the banner. The separate banner view below
        // opens GuideActivity when tapped.
        AdSdk.getInstance().showBanner(getActivity(), adContainer);
        layout.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);
            }
        });
        FixGridView gridView = layout.findViewById(R.id.gird_view);
        // The size grid has three columns, and its cells come from Const.picSizeList through the
        // GridAdapter set at the end.
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast assumes every adapter item is a PicSize. The value is final, so both
                // sheet listeners below capture this tapped cell.
                final PicSize picSize = (PicSize)adapterView.getItemAtPosition(i);

                //选择照片或者相机
                final QMUIBottomSheet bottomSheet = new QMUIBottomSheet(getContext());
                bottomSheet.addContentView(R.layout.custom_dialog_layout);
                bottomSheet.findViewById(R.id.custom_item_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // selectSize is written only when an option is chosen, not when the sheet
                        // opens. Dismissing the sheet any other way leaves the previous selection
                        // in place.
                        selectSize = picSize;
                        openAlbum();
                        bottomSheet.dismiss();
                    }
                });
                bottomSheet.findViewById(R.id.custom_item_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSize = picSize;
                        openCamera();
                        bottomSheet.dismiss();
                    }
                });
                bottomSheet.show();
            }
        });
        // The grid shows whatever Const.picSizeList holds when the page is built.
        gridView.setAdapter(new GridAdapter(getActivity(), Const.picSizeList));
        return layout;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request is handled. A cancel, or any other
        // request code, does nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // openAlbum sets maxSelectable to 1, so only the first returned path is used.
            final String path = pathList.get(0);
            DetectTask detectTask = new DetectTask(getActivity(), path);
            // Detection runs before preview. On success the preview gets the path that DetectTask
            // returns, not the picked one. On failure a toast appears only if the message is
            // non-empty.
            detectTask.start(new DetectTask.DetectBack() {
                @Override
                public void onSuccess(String resultPath) {
                    openPreview(resultPath);
                }

                @Override
                public void onFail(String error) {
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtil.showToast(getActivity(), error);
                    }
                }
            });
        }
    }

    /**
     * Sends the image path under PicturePreviewActivity.PICK_IMG and the current selectSize under
     * "SIZE". The putExtra call compiles, so PicSize is Serializable or Parcelable.
     */
    public void openPreview(String path) {
        Intent in = new Intent(getActivity(), PicturePreviewActivity.class);
        in.putExtra(PicturePreviewActivity.PICK_IMG, path);
        in.putExtra("SIZE", selectSize);
        startActivity(in);
    }

    /**
     * No permission is requested on this path, and the spec goes to CameraActivity under the same
     * "SIZE" key the preview uses.
     */
    protected void openCamera() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("SIZE", selectSize);
        startActivity(intent);
    }

    protected void openAlbum() {
        // A new RxPermissions is made on each call to ask for write access to external storage.
        // The picker opens only when the emitted value is true, so a denial does nothing.
        @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // The picker takes images only, one at a time, without counters, with
                            // originals allowed up to maxOriginalSize 10. The GifSizeFilter gets
                            // 320, 320 and 5 * K * K, which is 5,242,880 with Matisse's K of 1024.
                            Matisse.from(PhotoFragment.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(false)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .maxSelectable(1)
                                    .originalEnable(true)
                                    .maxOriginalSize(10)
                                    .imageEngine(new PicassoEngine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the permission stream are only printed as a stack trace.
                        throwable.printStackTrace();
                    }
                });
    }
}

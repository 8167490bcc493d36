/*
 * Lets the user take between minCount and maxCount photos for one problem reason, then saves them
 * as JPEG files and returns their paths. The photos are shown in a three-column grid of PhotoItem
 * slots, with an empty slot at the end while there is room. Tapping a slot records its index and
 * opens the camera, and onActivityResult fills that slot. The limits, the picture standard text
 * and the barcode used in file names come from the AbnormalModel passed in the launching intent.
 * Saving writes the files off the main thread and finishes with RESULT_OK only if at least one
 * file was written.
 */
package com.braberio.comdelivery.home.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.app.GpApplication;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.databinding.TakeQuestionPhotoBinding;
import com.braberio.comdelivery.takepicture.CameraIntentHelper;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.Logs;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class TakeQuestionPhotoActivity extends BaseActivity {
    private TakeQuestionPhotoBinding binding;

    private TakeQuestionPhotoAdapter adapter;

    // 上次点击的项目
    private int clickedIndex = -1;

    // 允许最大的
    private int maxCount = 1;
    // 拍照最小的
    private int minCount = 1;

    /**
     * Read from the launching intent, and supplies the limits, the standard text and the barcode
     * used in file names.
     */
    private AbnormalModel abnormalModel;

    private void setupViews() {
        adapter = new TakeQuestionPhotoAdapter();
        adapter.setListener(new TakeQuestionPhotoAdapter.PhotoActionListener() {
            @Override
            public void onDeleteClick(int position) {
                adapter.removeAt(position);

                // After a removal, an empty slot is added back if the list is empty (the only
                // photo was removed) or the last slot holds a photo and there is room left.
                if (adapter.getItemCount() == 0
                        || !adapter.getItem(adapter.getItemCount() - 1).isEmpty() && maxCount > adapter.getItemCount()) {
                    // For example, with maxCount 3, deleting one of three photos leaves two photos
                    // and no empty slot, so one is added back.
                    adapter.add(new PhotoItem());
                }
            }

            @Override
            public void onImageClick(int position) {
                // The index is kept because the camera result arrives later, in onActivityResult,
                // and must fill this slot.
                clickedIndex = position;
                asAppCompatActivity();
                CameraIntentHelper.startCameraForResult(TakeQuestionPhotoActivity.this);
            }
        });

        // The grid starts with one empty slot that opens the camera.
        adapter.add(new PhotoItem());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePictures();
            }
        });

        // If parsing fails, limits parsed before the failure are kept and the rest stay at 1. For
        // example, a non-numeric minimum leaves both limits at 1.
        try {
            String minLimit = abnormalModel.getPictureMinAmount();
            minCount = Integer.parseInt(minLimit);
            String maxLimit = abnormalModel.getPictureMaxAmount();
            maxCount = Integer.parseInt(maxLimit);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Limits below 1 are raised to 1, so at least one photo is always required.
        if (minCount < 1) {
            minCount = 1;
        }

        if (maxCount < 1) {
            maxCount = 1;
        }

        String limitMsg = getString(R.string.picture_upload_limit, minCount +"-"+ maxCount);
        binding.tvLimit.setText(limitMsg);
        if (StringUtils.isNotBlank(abnormalModel.getPictureStandard())) {
            String standard = "图片要求：" + abnormalModel.getPictureStandard();
            binding.tvStandard.setText(standard);
        } else {
            binding.tvStandard.setText("");
        }
    }

    private void savePictures() {
        List<PhotoItem> sources = adapter.getItems();
        // Only slots holding a photo count, not the empty add slot.
        int photoCount = 0;
        for (PhotoItem item : sources) {
            if (!item.isEmpty()) photoCount++;
        }
        if (photoCount < minCount || photoCount > maxCount) {
            ToastUtils.show2("图片张数应在" + minCount + "~" + maxCount + "之间!");
            return;
        }

        asAppCompatActivity();
        LoadingDialog.show(this, "正在保存图片...");

        Observable.just(sources)
                .map(new Func1<List<PhotoItem>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(List<PhotoItem> photoItems) {
                        ArrayList<String> result = new ArrayList<String>();
                        final String picDir = ((GpApplication) BaseApplication.getInstance()).getPicDir();
                        FileUtil.mkdirs(picDir);

                        String timeString = DateUtils.getCurrentDate();
                        String filePath;

                        boolean bSuccess;

                        for (int i = 0; i < photoItems.size(); i++) {
                            PhotoItem photoItem = photoItems.get(i);
                            if (photoItem.getBitmap() == null) {
                                continue;
                            }

                            // The name uses the slot index, not a photo count. For barcode B, slot
                            // 2 gives B, the date, _problem_2.jpg.
                            filePath = picDir + abnormalModel.getBarcode() + "_" + timeString + "_problem_" + i + ".jpg";
                            bSuccess = savePicture(photoItem.getBitmap(), filePath);
                            if (bSuccess) {
                                result.add(filePath);
                            }
                        }

                        return result;
                    }
                })
                .compose(ApiClient.<ArrayList<String>>ioMainTransformer())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> result) {
                        LoadingDialog.dismissOnMainThread();
                        // Only paths written successfully are returned. If none were written, the
                        // activity stays open and shows a failure message.
                        if (result != null && result.size() > 0) {
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("intent_take_photo_result", result);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show2("保存失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        Logs.errorThrowable("TakeQuestionPhotoActivity save", throwable);
                        ToastUtils.show2("保存失败");
                    }
                });
    }

    /**
     * Bitmaps wider than they are tall are rotated by 90 degrees before writing. A write failure
     * returns false instead of throwing, so one bad file doesn't stop the other slots.
     */
    private boolean savePicture(Bitmap bitmap, String saveTo) {
        boolean success;
        final Bitmap source = bitmap;
        try {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = BitmapUtils.rotateAndTranslateBitmap(bitmap, 90);
            }

            Logger.info("save bitmap");

            success = BitmapUtils.saveBitmapToFile(bitmap, saveTo);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logs.errorThrowable("savePicture", ex);
            success = false;
        } finally {
            // A rotated copy is always recycled, even when the write fails. The displayed bitmap is kept.
            if (bitmap != null && bitmap != source) {
                bitmap.recycle();
            }
        }

        return success;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CameraIntentHelper.isCameraResult(requestCode, resultCode)) {
            Bitmap takeBitmap = CameraIntentHelper.getBitmapFromResult(data);
            if (takeBitmap != null) {
                // After filling the slot, a new empty slot is added only when the last slot holds
                // a photo and the grid is below maxCount. Otherwise the grid is redrawn to show
                // the photo. With maxCount 2, filling the single slot adds a second slot, and
                // filling that second slot adds nothing.
                if (clickedIndex >= 0) {
                    PhotoItem photoItem = adapter.getItem(clickedIndex);
                    photoItem.setBitmap(takeBitmap);

                    // 如果最后一个不为空
                    PhotoItem lastItem = adapter.getItem(adapter.getItemCount() - 1);
                    if (!lastItem.isEmpty() && maxCount > adapter.getItemCount()) {
                        adapter.add(new PhotoItem());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TakeQuestionPhotoBinding.inflate(getLayoutInflater());

        // Setup errors go to handleInitError. This includes a missing model, which reaches the
        // standard-text check in setupViews.
        try {
            this.abnormalModel = getIntent().getParcelableExtra("intent_abnormal_data");
            if (abnormalModel != null) {
                Logger.info("abnormalModel=" + abnormalModel.toString());
            }

            setContentView(binding.getRoot());
            initTitle(getString(R.string.upload_picture));
            setupViews();
        } catch (Exception ex) {
            ex.printStackTrace();
            handleInitError(ex);
        }
    }
}

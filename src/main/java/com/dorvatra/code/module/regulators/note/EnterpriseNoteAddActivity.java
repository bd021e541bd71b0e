/*
 * Lets the user add a dated note for an enterprise, made up of a title, a date picked from a
 * year-month-day wheel, details and optional photos. initView creates CompanyPresenter, builds the
 * date picker and wires the photo grid, the date field and submit. Photos use the same flow as the
 * other screens. The picker returns one image, the user names it, and it is uploaded and inserted
 * before the trailing add slot in filelist, which is shared with UploadFileAdapter. The upload
 * callbacks find the entry again by its local path. Submit checks the three fields, joins the new
 * photos and calls getNoteInfoAdd; on success the screen returns result code 13 and closes.
 */
package com.dorvatra.code.module.regulators.note;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvatra.code.R;
import com.dorvatra.code.adapter.UploadFileAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.util.AlertDialog;
import com.dorvatra.code.util.AlertImageNameDialog;
import com.dorvatra.code.util.AppUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dranerio.component.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：大事记添加
 */
public class EnterpriseNoteAddActivity extends BaseActivity implements ICompanyContract.NoteInfoAddView, ICompanyContract.DeleteMaterialView, ICompanyContract.UploadFileView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_note_add;
    }

    /**
     * Built once in initLunarPicker; the custom layout's buttons and the lunar checkbox act on
     * this same instance.
     */
    private TimePickerView pvCustomLunar;
    private TextView tv_select_area;
    private EditText et_title, et_details;
    private Button btn_submit;
    private UploadFileAdapter postLifeAdapter;
    private GridView gv_post_life_photo;
    private ICompanyContract.Presenter presenter;
    private int enterpriseId;
    /**
     * Its last entry is always the blank add-photo slot, so new photos are inserted at size() - 1.
     */
    private List<FileBean> filelist = new ArrayList<>();
    private int limitedPhotoSize = 9;


    /**
     * Removes the entry after confirmation, without waiting for the server. Only entries with a
     * real id (not -1) are also deleted on the server. position is the index captured when the
     * dialog opened.
     */
    private void promptDelete(final int position, final int fileId) {
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否删除")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileId != -1) {
                            presenter.getDeleteMaterial(fileId);
                        }
                        filelist.remove(position);
                        limitedPhotoSize++;
                        postLifeAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        // Built before the views are looked up. Its select callback only runs later, after
        // tv_select_area has been assigned.
        initLunarPicker();
        et_title = findViewById(R.id.et_title);
        tv_select_area = findViewById(R.id.tv_select_area);
        et_details = findViewById(R.id.et_details);
        btn_submit = findViewById(R.id.btn_submit);
        // Falls back to 1 when the caller passed no enterpriseId.
        enterpriseId = getIntent().getIntExtra("enterpriseId", 1);
        gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        // The add slot goes in before the adapter is created, so the grid always shows at least
        // the add cell.
        filelist.add(new FileBean());
        postLifeAdapter = new UploadFileAdapter(this, filelist);
        gv_post_life_photo.setAdapter(postLifeAdapter);
        postLifeAdapter.setOnItemClickListener(new UploadFileAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView img_data) {
                // The last cell is the add slot and opens the picker. The preview list excludes
                // it, so position indexes it directly.
                if (position == filelist.size() - 1) {
                    choosePhoto();
                } else {
                    // 放大预览
                    List<String> imgUrlList = new ArrayList<>();
                    for (int i = 0; i < filelist.size() - 1; i++) {
                        imgUrlList.add(filelist.get(i).getImg());
                    }
                    PreviewPhotoActivity.ShowImage(EnterpriseNoteAddActivity.this, imgUrlList, position);
                }

            }

            @Override
            public void onClear(int position) {
                // The entry's id lets promptDelete tell server files from ones added here (-1).
                promptDelete(position, filelist.get(position).getId());
            }

            @Override
            public void onUpdateName(int position, String name) {
            }
        });
        tv_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, title, date and then details; the first empty one shows its
                // toast and stops the submit.
                if (et_title.length() < 1) {
                    MyToast.showToast(EnterpriseNoteAddActivity.this, "请输入标题");
                    return;
                }
                // The date field stays empty until a date is confirmed in the picker, so this
                // blocks submit until then.
                if (tv_select_area.length() < 1) {
                    MyToast.showToast(EnterpriseNoteAddActivity.this, "请选择时间");
                    return;
                }
                if (et_details.length() < 1) {
                    MyToast.showToast(EnterpriseNoteAddActivity.this, "请输入详情");
                    return;
                }
                String img = "", name = "";
                // Only photos added here (id -1) are joined, each followed by a comma, so two
                // photos x and y give "x,y,".
                for (FileBean file : filelist) {
                    if (file.getId() != -1) {
                        continue;
                    }
                    img = img + file.getImg() + ",";
                    name = name + file.getName() + ",";
                }
                String dataDetalis = et_details.getText().toString().trim();
                String dataTitle = et_title.getText().toString().trim();
                String dataTime = tv_select_area.getText().toString().trim();
                // Argument order is enterpriseId, details, title, images, names and then date; the
                // three text values are trimmed first.
                presenter.getNoteInfoAdd(enterpriseId, dataDetalis, dataTitle, img, name, dataTime);

            }
        });

    }

    // 自定义布局、省略时分秒
    private void initLunarPicker() {
        // The picker starts on the current time and shows only year, month and day, per the
        // setType flags. Calendar.set months are zero-based, so each bound's middle argument is
        // one less than the calendar month.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        // 时间选择器
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_select_area.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        // The custom layout replaces the picker's own buttons, so confirm and
                        // cancel must be wired here by hand.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current date to the
                                // OnTimeSelectListener, which writes the formatted text into
                                // tv_select_area; dismiss then closes the picker.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        CheckBox cb_lunar = v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's own lunar state instead of using isChecked.
                                // The two stay in step only while this checkbox is the only thing
                                // that changes the mode.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                // Lunar mode (checked) sets the year column to 0.8 and the others
                                // to 1.0. Solar mode sets the year to 1.0 and the others to 1.1.
                                setTimePickerChildWeight(v, isChecked ? 0.8f : 1.0f, !isChecked ? 1.1f : 1.0f);
                            }
                        });
                    }

                    // Child 0 of the timepicker view is taken as the year column and all later
                    // children share the month weight. Each child's layout params are cast to
                    // LinearLayout.LayoutParams.
                    private void setTimePickerChildWeight(View v, float yearWeight, float monthWeight) {
                        ViewGroup timePickerView = v.findViewById(R.id.timepicker);
                        final View yearView = timePickerView.getChildAt(0);
                        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearView.getLayoutParams();
                        yearParams.weight = yearWeight;
                        yearView.setLayoutParams(yearParams);
                        for (int i = 1; i < timePickerView.getChildCount(); i++) {
                            View monthView = timePickerView.getChildAt(i);
                            LinearLayout.LayoutParams monthViewParams = (LinearLayout.LayoutParams) monthView.getLayoutParams();
                            monthViewParams.weight = monthWeight;
                            monthView.setLayoutParams(monthViewParams);
                        }
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Formats with the default time zone as a four-digit year, two-digit month and two-digit day
     * joined by hyphens. This is the text that submit sends as the date.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * One image per pick, with a camera option. Images of 100 KB or more are compressed, and the
     * result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePhoto() {
        // 进入相册
        PictureSelector.create(EnterpriseNoteAddActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .maxSelectNum(1)// 最大图片选择数量
                .imageFormat(".JPEG")// 拍照保存图片格式
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()無效
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through untouched.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            String url = AppUtil.getImagePath(images, 0);
            new AlertImageNameDialog(this).builder().setImgSrc(url).setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's chosen name comes from the tag the dialog puts on the clicked
                    // view.
                    String name = (String) v.getTag();
                    // Upload begins with the local path. The new entry keeps that path until
                    // showUploadFileList finds it by path and swaps in the server image.
                    presenter.getUploadFile(url);
                    FileBean file = new FileBean();
                    // id -1 marks the photo as added here, so submit includes it and promptDelete
                    // skips the server delete.
                    file.setId(-1);
                    file.setImg(url);
                    file.setName(name);
                    // Inserted just before the add slot, so the slot stays last.
                    filelist.add(filelist.size() - 1, file);
                    postLifeAdapter.notifyDataSetChanged();
                    limitedPhotoSize = 10 - filelist.size();
                }
            }).setNegativeButton("取消", null).show();

        }
    }

    @Override
    public void OnNoteInfoAddError() {
    }

    @Override
    public void showNoteInfoAddList(ParentBean parentBean) {
        MyToast.showToast(this, "添加成功");
        setResult(13);
        finish();
    }

    /**
     * The index is negative when the entry with this path has already been removed, and then
     * nothing changes.
     */
    @Override
    public void OnUploadFileError(String filePath) {
        // A photo that failed to upload is taken off, so its local path is not submitted.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            filelist.remove(index);
            limitedPhotoSize++;
            postLifeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUploadFileList(String filePath, FileBean bean) {
        // The reply goes to the photo that holds its local path, if that photo is still listed.
        int index = AppUtil.indexOfUpload(filelist, filePath);
        if (index >= 0) {
            filelist.get(index).setImg(bean.getImg());
        }
    }

    @Override
    public void showDeleteMaterial(ParentBean parentBean) {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDeleteMaterialError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

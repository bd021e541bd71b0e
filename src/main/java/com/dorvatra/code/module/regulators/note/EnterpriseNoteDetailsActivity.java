/*
 * Shows one note's title, remark, date and attached photos. initView reads the note id from the
 * intent and asks the presenter for that note's details. It then binds the views and puts a photo
 * grid over filelist. The presenter answers through showNoteDetailsList, which fills the text
 * views, appends the note's files to filelist and refreshes the grid. Tapping a photo opens a
 * preview of every image in filelist, starting at the tapped one.
 */
package com.dorvatra.code.module.regulators.note;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LookCameraAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.presenter.CompanyPresenter;
import com.dorvatra.code.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EnterpriseNoteDetailsActivity extends BaseActivity implements ICompanyContract.NoteDetailsView{
    private ICompanyContract.Presenter presenter;
    private MyGridView gv_post_life_photo;
    private LookCameraAdapter lookCameraAdapter;

    private TextView tv_name,tv_remark,tv_date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_note_details;
    }

    /**
     * Backs the photo grid; showNoteDetailsList appends to it and the preview handler reads it, so
     * grid positions and preview positions line up.
     */
    private List<FileBean> filelist = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CompanyPresenter(this);
        setBack();
        // A missing "id" extra falls back to note 1.
        int noteId = getIntent().getIntExtra("id",1);
        presenter.getNoteDetails(noteId);


        tv_name = findViewById(R.id.tv_name);
        tv_remark = findViewById(R.id.tv_remark);
        tv_date = findViewById(R.id.tv_date);
        gv_post_life_photo = findViewById(R.id.gv_post_life_photo);
        lookCameraAdapter = new LookCameraAdapter(this,filelist);
        gv_post_life_photo.setAdapter(lookCameraAdapter);
        lookCameraAdapter.setOnItemClickListener(new LookCameraAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position, ImageView v) {
                // Collects the image URL of each photo in grid order, so the tapped position picks
                // the same photo in the preview.
                List<String> list = new ArrayList<String>();
                for(int i =0; i<filelist.size(); i++){
                    list.add(filelist.get(i).getImg());
                }
                PreviewPhotoActivity.ShowImage(EnterpriseNoteDetailsActivity.this, list, position);
            }

            @Override
            public void onClear(int position) {

            }
        });

    }

    @Override
    public void showNoteDetailsList(NoteInfoBean data) {
        tv_name.setText(data.getTitle());
        tv_remark.setText(data.getRemark());
        // useTime is treated as epoch milliseconds and shown as year-month-day in the device time
        // zone; for example, 0 shows as 1970-01-01 in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate =  new Date(data.getUseTime());
        tv_date.setText(formatter.format(curDate));
        // Reverses the bean's own list in place before copying, so server order [a,b,c] shows in
        // the grid as [c,b,a]. Because index equals the current size, each add is an append.
        // filelist is not cleared first, so a second call adds its files after the first batch.
        Collections.reverse(data.getFileList());

        for (NoteInfoBean.FileBean fileBean : data.getFileList()) {
            int index = filelist.size();
            FileBean file = new FileBean();
            file.setImg(fileBean.getUrl());
            file.setId(fileBean.getId());
            file.setName(fileBean.getName());
            filelist.add(index, file);
        }
        lookCameraAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnNoteDetailsError() {

    }
}

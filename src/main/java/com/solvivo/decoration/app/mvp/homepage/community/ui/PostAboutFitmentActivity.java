/*
 * Composes a forum post. The user enters a title and text and picks up to PIC_NUM local pictures,
 * which appear in a grid where tapping a picture removes it. Publishing validates the input and
 * shows a progress dialog. A background thread then uploads each picture and appends an img tag
 * per successful upload to the text. Back on the UI thread the bbs_post parameters are built and
 * sent through the presenter. The presenter's reply closes the dialog and either finishes with
 * RESULT_OK or shows the server message. The pics list is shared by the grid adapter, the picker
 * result and the upload loop.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumDomain;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumSingleBeanModel;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.ForumPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.PostAboutFitmentPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IPostAboutFitmentView;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Writes a new post to the decoration forum: title, text and up to 8 pictures, which are uploaded
 * first and put into the text as img tags.
 */
public class PostAboutFitmentActivity extends BaseActivity implements IPostAboutFitmentView {
    /**
     * PICTURE is the picker's request code. PIC_NUM caps the picture count both before the picker
     * opens and when its results are added.
     */
    private static final int PICTURE = 1, PIC_NUM = 8;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.pic_num)
    TextView pic_num;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.gv_pic)
    MyGridView gv_pic;
    @BindView(R.id.tv_num_des)
    TextView tv_num_des;
    @BindView(R.id.myll)
    MyLinearLayout myll;

    /**
     * Local file paths in the order they were picked. PicAdapter reads this list directly, so
     * every change must be followed by changePicNum.
     */
    private final ArrayList<String> pics = new ArrayList<>();
    private PicAdapter adapter;
    private PostAboutFitmentPresenter presenter;
    /**
     * Read from the intent; only when true is the city's config looked up for the post's sign.
     */
    private boolean isCity;
    /**
     * Progress dialog for publishing; only onFailure or PostFitmentSucess dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_post_about_fitment, 1);
        ButterKnife.bind(this);
        setHeaderBar("发帖", "发布");
        isCity = getIntent().getBooleanExtra("isCity", false);
        presenter = new PostAboutFitmentPresenter(this);
        adapter = new PicAdapter();
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one-to-one to pics indexes, so the tapped position removes
                // exactly that picture.
                pics.remove(position);
                changePicNum();
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 8 pictures already chosen, the toast shows and the picker is not opened.
                if (pics.size() >= PIC_NUM) {
                    toast("最多选取" + PIC_NUM + "张图片");
                    return;
                }
                Intent intent = new Intent(mContext, SelectPicsActivity.class);
                // The picker receives the limit and the current count, plus an empty selection
                // list, so it starts with nothing preselected.
                intent.putExtra("PIC_NUM", PIC_NUM);
                intent.putExtra("PICS_NUM", pics.size());
                intent.putExtra("pics", new ArrayList<ImageItem>());
                startActivityForResult(intent, PICTURE);
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count of the text, e.g. "12字".
                tv_num_des.setText(s.length() + "字");
            }
        });
        // Sets the initial "0/8" counter and hides the still-empty grid.
        changePicNum();
    }

    /**
     * Refreshes the counter (e.g. 3 pictures gives "3/8"), hides the grid when empty and redraws
     * the thumbnails.
     */
    private void changePicNum() {
        pic_num.setText(pics.size() + "/" + PIC_NUM);
        gv_pic.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pictures with an empty path are skipped, and adding stops at PIC_NUM: with 6 already
        // chosen and 4 returned, only the first 2 valid paths are kept.
        if (requestCode == PICTURE && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
            if (items != null)
                for (ImageItem item : items)
                    if (!StringUtils.isNullOrEmpty(item.path) && pics.size() < PIC_NUM) pics.add(item.path);
            changePicNum();
        }
    }

    /** 发布 */
    @Override
    protected void handleHeaderEvent() {
        // Both fields are trimmed, so a title of only spaces counts as empty.
        final String title = et_title.getText().toString().trim();
        final String content = et_comment.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(title)) {
            toast("标题不能为空");
            return;
        }
        // A post needs text or at least one picture; pictures alone are enough.
        if (StringUtils.isNullOrEmpty(content) && pics.isEmpty()) {
            toast("内容不能为空");
            return;
        }
        // The dialog opens before the uploads start and stays open until the presenter reports
        // back.
        dialog = Utils.showProcessDialog(mContext, "正在发布...");
        // Each upload returns its values directly, so the loop runs off the UI thread to keep the
        // screen responsive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder sb = new StringBuilder(content);
                String first = "";
                // Iterates over a copy, so a picture removed from the grid during the upload does
                // not disturb the loop.
                for (String path : new ArrayList<>(pics)) {
                    String[] v = ForumPresenterImpl.uploadFileThenReturnValues(path);
                    // A null URL means that picture's upload failed; the picture is dropped and
                    // the rest continue.
                    if (v[0] == null) continue;
                    // The first successfully uploaded URL becomes the post's image; if every
                    // upload fails it stays an empty string.
                    if (first.isEmpty()) first = v[0];
                    // v[1] and v[2] become the tag's width and height attributes, and v[0] its
                    // src.
                    sb.append(String.format("<img picwidth=\"%s\" pichigh=\"%s\" src=\"%s\" border=\"0\" />", v[1], v[2], v[0]));
                }
                final String image = first;
                // Posting touches the presenter and the views, so it is moved back to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        post(title, sb.toString(), image);
                    }
                });
            }
        }).start();
    }

    private void post(String title, String content, String image) {
        // An empty UtilsVar.ForumContentCity falls back to the literal default city.
        String city = StringUtils.isNullOrEmpty(UtilsVar.ForumContentCity) ? "北京" : UtilsVar.ForumContentCity;
        // Non-city posts skip the lookup, and the null domain then selects the default sign.
        ForumDomain domain = isCity ? StringUtils.getCityConfig(city) : null;
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "bbs_post");
        // The domain's sign is used only when present and non-empty; otherwise "bjzxlt" is sent.
        map.put("sign", domain == null || StringUtils.isNullOrEmpty(domain.sign) ? "bjzxlt" : domain.sign);
        map.put("city", city);
        // The user fields are sent only when a user object exists; otherwise the request carries
        // no userId or userName.
        if (mApp.getUser_2() != null) {
            map.put("userId", mApp.getUser_2().userid);
            map.put("userName", mApp.getUser_2().username);
        }
        map.put("topic", title);
        map.put("content", content);
        map.put("image", image);
        map.put("sender", "AndroidApp");
        map.put("from", "AndroidApp");
        presenter.PostFitment(map);
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onFailure() {
        if (dialog != null) dialog.dismiss();
        toast(getString(R.string.net_error));
    }

    @Override
    public void PostFitmentSucess(Object result) {
        if (dialog != null) dialog.dismiss();
        // A null result goes to the failure branch together with any Flag other than the exact
        // string "true".
        ForumSingleBeanModel bean = (ForumSingleBeanModel) result;
        if (bean != null && "true".equals(bean.Flag)) {
            toast("发布成功");
            setResult(RESULT_OK);
            finish();
        } else {
            // The server's message is shown when present, otherwise the generic failure text; the
            // activity stays open so the user can retry.
            toast(bean == null || StringUtils.isNullOrEmpty(bean.Message) ? "发布失败" : bean.Message);
        }
    }

    /**
     * Shows a thumbnail for each entry of pics, in list order.
     */
    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) convertView = View.inflate(mContext, R.layout.forum_post_gallary_item, null);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height, about 1/16 of the
            // pixels, keeping thumbnails small; decoding repeats on every getView call.
            o.inSampleSize = 4;
            ((ImageView) convertView.findViewById(R.id.iv_cs_gallay_item)).setImageBitmap(BitmapFactory.decodeFile(pics.get(position), o));
            return convertView;
        }
    }
}

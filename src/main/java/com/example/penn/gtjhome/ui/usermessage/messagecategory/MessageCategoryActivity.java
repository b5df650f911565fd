/*
 * Lists the message categories and routes a tap to the matching screen. preInitView reads the
 * isCloseMessage extra, initView builds the category list from two string-array resources, and
 * bindListener opens either the message record screen or a message list for the tapped type. When
 * the activity was opened with isCloseMessage set, onDestroy sends the user on to the home screen,
 * or to login if no home is stored.
 */
package com.example.penn.gtjhome.ui.usermessage.messagecategory;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.MessageCategoryBean;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MessageCategoryActivity
 **/
public class MessageCategoryActivity extends BaseTitleActivity {

    @BindView(R.id.rv_message_category)
    RecyclerView rvMessageCategory;

    private RvMessageCategoryAdapter rvMessageCategoryAdapter;

    /**
     * Read once from the launching intent; true makes onDestroy start the next screen.
     */
    private boolean isCloseMessage; //关闭消息

    @Override
    protected void preInitView() {
        setTitleName(R.string.message_category_title);
        isCloseMessage = getIntent().getBooleanExtra("isCloseMessage", false);
    }

    @Override
    protected void initView() {
        rvMessageCategory.setLayoutManager(new LinearLayoutManager(mContext));
        // Converts 4dp to pixels for the divider spacing.
        int rvSpace = BaseUtil.dp2px(mContext, 4);
        rvMessageCategory.addItemDecoration(new DividerLinearItemDecoration(mContext, rvSpace, R.color.divider_color));
        rvMessageCategoryAdapter = new RvMessageCategoryAdapter(mContext);
        rvMessageCategory.setAdapter(rvMessageCategoryAdapter);
        String[] categoryArray = getResources().getStringArray(R.array.message_category);
        String[] descArray = getResources().getStringArray(R.array.message_category_desc);
        List<MessageCategoryBean> messageCategoryBeans = new ArrayList<>();
        // Each bean's type equals the index used in both arrays, so the two resources must list
        // entries in the same order and hold at least five items. Index 1 is left out, so only
        // types 0, 2, 3 and 4 appear.
        messageCategoryBeans.add(new MessageCategoryBean(0, descArray[0], categoryArray[0]));
        messageCategoryBeans.add(new MessageCategoryBean(2, descArray[2], categoryArray[2]));
        messageCategoryBeans.add(new MessageCategoryBean(3, descArray[3], categoryArray[3]));
        messageCategoryBeans.add(new MessageCategoryBean(4, descArray[4], categoryArray[4]));
        rvMessageCategoryAdapter.addAll(messageCategoryBeans);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        rvMessageCategoryAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageCategoryBean messageCategoryBean = rvMessageCategoryAdapter.getData(position);
                // Type 4 has its own record screen; types 0, 2 and 3 open MessageListActivity with
                // the type in the "message_type" extra.
                if (messageCategoryBean.getMessageType() == 4) {
                    Intent intent = new Intent(mContext, MessageRecordActivity.class);
                    startActivity(intent);
                } else { //其余跳转进入到消息列表
                    Intent intent = new Intent(mContext, MessageListActivity.class);
                    intent.putExtra("message_type", rvMessageCategoryAdapter.getData(position).getMessageType());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_category;
    }

    @Override
    protected void onDestroy() {
        // isChangingConfigurations keeps a rotation or other recreation from triggering the
        // navigation, so it runs only when the activity is going away for good.
        if (isCloseMessage && !isChangingConfigurations()) {
            Intent intent;
            // The stored home is passed on as "selected_home"; without one the user sees a toast
            // and is sent to LoginActivity.
            Home selectedHome = HomeLocalDataSource.getInstance().getHome();
            if (selectedHome != null) {
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("selected_home", selectedHome);
            } else {
                ToastUtils.showToast("查询家庭失败，请重新登录");
                intent = new Intent(mContext, LoginActivity.class);
            }
            startActivity(intent);
        }
        super.onDestroy();
    }
}

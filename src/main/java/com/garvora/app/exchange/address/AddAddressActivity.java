/*
 * Lets the user view and submit a delivery address. On startup, initData wires the title bar's
 * back action to close the screen, then calls get(). get() posts a getaddr request and fills the
 * name, phone and address fields from the returned AddAddressModel. Tapping the add view checks
 * the three fields in order, and only when all are non-empty does add() post their trimmed text
 * with the session key as appendaddr; a successful reply closes the screen.
 */
package com.garvora.app.exchange.address;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvora.app.R;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.widget.TitleView;

import java.util.HashMap;

public class AddAddressActivity extends NewBaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.add)
    TextView add;
    /**
     * Latest address reply from get(); it is assigned only inside that request's success callback.
     */
    private AddAddressModel model;

    @Override
    public int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        title.setOnTitleViewBack(new TitleView.OnTitleViewBack() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void rightImage() {

            }

            @Override
            public void rightText() {

            }
        });

        get();
    }


    @OnClick(R.id.add)
    public void onViewClicked() {
        // Checks stop at the first empty field, so each tap shows at most one prompt. The test
        // uses the untrimmed text, so a field holding only spaces passes here and is then sent by
        // add() as an empty string after trim().
        if (name.getText().toString().equals("")) {
            ToastUtil("请输入姓名");
        } else if (tel.getText().toString().equals("")) {
            ToastUtil("请输入电话号码");
        } else if (address.getText().toString().equals("")) {
            ToastUtil("请输入地址信息");
        } else {
            add();
        }
    }

    /**
     * 获得地址
     */
    private void get() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "getaddr");
        map.put("key", SESSION.getInstance().sid);
        // AddAddressModel.class is passed so the success callback can cast its result to that type
        // and read getData() from it.
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", map, AddAddressModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object json) {
                model = (AddAddressModel) json;
                name.setText(model.getData().getBuyer_name());
                tel.setText(model.getData().getBuyer_mobile());
                address.setText(model.getData().getBuyer_address());
                Log.e("AA", json.toString());
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * 添加地址
     */
    private void add() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "invite");
        map.put("op", "appendaddr");
        map.put("key", SESSION.getInstance().sid);
        map.put("buyer_name", name.getText().toString().trim());
        map.put("buyer_address", address.getText().toString().trim());
        map.put("buyer_mobile", tel.getText().toString().trim());
        // No model class is passed here and the success payload is not inspected, so any success
        // callback counts as a saved address: it shows the success toast and closes the screen.
        HttpUtil.sendPostRequest("https://www.mall.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object json) {
                ToastUtil("地址添加成功");
                finish();
            }

            @Override
            public void onFailed(String error) {
                ToastUtil("地址添加失败");
            }
        });
    }
}

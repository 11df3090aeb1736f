/*
 * Shows a list of addresses for the caller to pick from. Tapping a row returns it as JSON with
 * result code 120. The title button opens DizhiAddActivity to add an address, and a result code of
 * 120 from it rebuilds the list request.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import android.content.Intent;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter.NewCgDizhiAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base.XutilsNewDizhiActivity;

public class ActivityNewCgDizhiList extends XutilsNewDizhiActivity {

    @Override
    protected void SetViewLayout() {
        setContentView(R.layout.activity_new_caigou_dizhi);
    }

    @Override
    protected void SetTitle() {
        Title = "地址列表";
    }

    @Override
    public void setBackCha() {
        back = true;
        chaxun = true;
        // The search slot in the title is reused as an add button by replacing its icon.
        btnChaxun.setBackgroundResource(R.drawable.img_title_add);
    }

    @Override
    public void CreateAdapter() {
        listAdapter = new NewCgDizhiAdapter(this);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void finishForresult(int postion) {
        Intent intent = new Intent();
        // The chosen item (adapter row position - 1) is serialized with Gson under "cg_json_new",
        // and the caller reads it from that key.
        intent.putExtra("cg_json_new", Gsonutils.getUtils().getGson().toJson(listAdapter.getlist().get(postion - 1)));
        setResult(120, intent);
        finish();
    }

    @Override
    public void Chaxun() {
        Intent intent = new Intent(this, DizhiAddActivity.class);
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode rather than requestCode, so any child activity that finishes
        // with 120 triggers the inherited GetUrlandParam.
        switch (resultCode) {
            case 120:
                GetUrlandParam();
                break;
        }
    }
}

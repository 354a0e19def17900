/*
 * Collects an id number and a name for each of num insured persons and returns them to the caller
 * as three parallel string lists. intView reads num and type from the intent and inflates one row
 * per person into personRows. When type is 0, it also pre-fills every row from three lists passed
 * in the intent. Tapping linearLayout runs collectPersons, which reads the rows in order, and then
 * sends the lists and the flag n back with result code 3 before finishing.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorlavex.cloud.cloudtourism.R;

import java.util.ArrayList;

public class ActivityOfInsuranceInformation extends BaseActivity {
    private LinearLayout personRows;
    /**
     * Number of person rows to build; every row also gets this value as its tag.
     */
    private int num;
    private ListView lv_insurance_information;
    private ArrayList<String> list_insuranceBuyerName;
    private ArrayList<String> list_insuranceBuyerCardType;
    private ArrayList<String> list_insuranceBuyerCardId;
    /**
     * Returned as "n". It keeps its initial 0 unless some row lacks an id or a name, in which case
     * collectPersons sets it to -1.
     */
    private int n;
    private LinearLayout linearLayout;
    private ArrayList<String> list_number;
    private ArrayList<String> list_BuyerName;
    private ArrayList<String> list_BuyerCardType;
    private ArrayList<String> list_BuyerCardId;
    /**
     * A value of 0 means earlier entries come with the intent and the rows are pre-filled; any
     * other value leaves the rows empty.
     */
    private int type;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
            setContentView(R.layout.activity_of_insurance_information);
            personRows = (LinearLayout) findViewById(R.id.LinearLayout1);
            list_insuranceBuyerName = new ArrayList<>();
            list_insuranceBuyerCardType = new ArrayList<>();
            list_insuranceBuyerCardId = new ArrayList<>();
            list_number = new ArrayList<>();
            linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
            // getExtras is used without a null check, so the caller has to supply a bundle. A
            // missing "num" reads as 0, which gives no rows.
            Bundle bundle = getIntent().getExtras();
            num = bundle.getInt("num");
            type = bundle.getInt("type");
            if( type ==0){
                // The three incoming lists are read only in this case; for other types they stay
                // null and addViewItem does not touch them.
                list_BuyerName= (ArrayList<String>) getIntent().getSerializableExtra("list_insuranceBuyerName");
                list_BuyerCardType= (ArrayList<String>) getIntent().getSerializableExtra("list_insuranceBuyerCardType");
                list_BuyerCardId= (ArrayList<String>) getIntent().getSerializableExtra("list_insuranceBuyerCardId");
            }
            // For example, num 3 adds three rows, one call each.
            for (int i = 0; i < num; i++) {
                addViewItem(personRows);
            }
            linearLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
            initTitleBar();
            setLeftImage(R.mipmap.fanhui);
            setTitleBarBackground(R.color.white);
            setCenterTextColor(R.color.black);
            setCenterText("投保信息");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout:
                collectPersons();
                Intent i1 = new Intent();
                i1.putExtra("list_insuranceBuyerName",list_insuranceBuyerName);
                i1.putExtra("list_insuranceBuyerCardType",list_insuranceBuyerCardType);
                i1.putExtra("list_insuranceBuyerCardId",list_insuranceBuyerCardId);
                i1.putExtra("n",n);
                // The result is set before finish, so the lists and n reach the caller under
                // result code 3.
                setResult(3,i1);
                finish();
                break;
        }
    }
    private void addViewItem(View view) {
        View personRow = View.inflate(this, R.layout.listinsuranceinformation, null);
        // Every row gets the same tag, the total num, not its own index.
        personRow.setTag(num);
        personRows.addView(personRow);
        if(type ==0){
            View childAt;
            EditText et_insurance_code;
            EditText et_insurance_name;
            // Each added row re-fills all rows so far, so after the last call row i holds
            // list_BuyerCardId.get(i) and list_BuyerName.get(i). The incoming lists therefore need
            // at least num entries.
            for (int i = 0; i< personRows.getChildCount(); i++)
            {
                childAt = personRows.getChildAt(i);
                et_insurance_code = (EditText) childAt.findViewById(R.id.et_insurance_code);
                et_insurance_name = (EditText) childAt.findViewById(R.id.et_insurance_name);
                et_insurance_code.setText(list_BuyerCardId.get(i));
                et_insurance_name.setText(list_BuyerName.get(i));
            }
        }
    }
    private void collectPersons() {
        View childAt;
        EditText et_insurance_code;
        EditText et_insurance_name;
        for (int i=0; i < this.personRows.getChildCount(); i++)
        {
            childAt = personRows.getChildAt(i);
            et_insurance_code = (EditText) childAt.findViewById(R.id.et_insurance_code);
            et_insurance_name = (EditText) childAt.findViewById(R.id.et_insurance_name);
            // A missing id is reported first, and the name is only checked when the id is present,
            // so one row raises at most one toast.
            if(et_insurance_code.getText() != null &&et_insurance_code.getText().length() > 0){
                if(et_insurance_name.getText() != null&& et_insurance_name.getText().length() >0){

                }else {
                    n = -1;
                    ShowTostShort("姓名不能为空");
                }
            }else {
                n = -1;
                ShowTostShort("身份证不能为空");
            }
            // The row's text is added even when a check fails, so each row adds exactly one entry
            // to each list, in row order. The card type is always the fixed string "1".
            list_insuranceBuyerName.add(i,et_insurance_name.getText()+"");
            list_insuranceBuyerCardId.add(i,et_insurance_code.getText()+"");
            list_insuranceBuyerCardType.add(i,"1");

        }
    }
}

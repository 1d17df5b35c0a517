/*
 * Shows the registration agreement as a list of question and answer pairs. The pairs are read from
 * two string-array resources, and the screen has a back button with the message icon hidden.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;

/**
 * 注册协议：问题与解答
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        findViewById(R.id.ib_title_back).setOnClickListener(new AgreementBackListener(this));
        findViewById(R.id.tv_title_msg).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_content)).setText("注册协议");

        // The two arrays are paired by index, and the count comes from questions alone. answers
        // must hold at least as many entries, or getView fails on the last rows.
        final String[] questions = getResources().getStringArray(R.array.agreement_title_string_array);
        final String[] answers = getResources().getStringArray(R.array.agreement_intro_string_array);
        ListView listView = (ListView) findViewById(R.id.listView_agreement);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return questions.length;
            }

            @Override
            public Object getItem(int position) {
                return questions[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one, and inflates a new row only when
                // convertView is null.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.listview_item_agreement, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.textView_question)).setText(questions[position]);
                ((TextView) convertView.findViewById(R.id.textView_answer)).setText(answers[position]);
                return convertView;
            }
        });
    }
}

/*
 * Inflates the feedback layout under a top bar with a back button and wires the send button, which
 * reads the text box only when tapped.
 */
package com.elmeza.camera.v2.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elmeza.camera.R;
import com.elmeza.camera.v2.base.BaseFragment;
import com.elmeza.camera.v2.util.ToastUtil;

/**
 * A text box whose text goes out through the app that the user picks.
 */
public class FeedbackFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = page(getActivity(), R.layout.fragment_feedback, "意见反馈");
        final EditText input = view.findViewById(R.id.et_feedback);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of only spaces counts as empty, so it is refused with
                // a toast and nothing starts.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(getActivity(), "请先写下你的意见");
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser wraps the send intent, so the user picks the receiving app each
                // time; the text travels as EXTRA_TEXT with no recipient set.
                startActivity(Intent.createChooser(send, "发送反馈"));
            }
        });
        return view;
    }
}

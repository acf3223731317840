/*
 * Shows the signed-in user's messages in a list and marks them read. onCreateView loads the
 * messages for the user's phone, marks them read, broadcasts a notification-clear intent to this
 * app only and tells the host MessageActivity whether the list is empty. MessageAdapter then binds
 * each message's title, date and content to a row.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.activities.MessageActivity;
import com.solveria.android.bean.Messages;
import com.solveria.android.dao.MessageDao;
import com.solveria.android.view.MyApplication;

import java.util.List;

/**
 * Lists the signed-in user's messages, newest first, and marks them read.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_message);
        // The ListView shows this view by itself whenever the adapter has no rows.
        listView.setEmptyView(view.findViewById(R.id.text_message_empty));
        // Without an access token the phone is an empty string, so messages are looked up for that
        // key. With a token, getUserInfo() must not return null.
        String phone = MyApplication.accessToken == null ? "" : MyApplication.accessToken.getUserInfo().getPhone();
        MessageDao dao = new MessageDao(getActivity());
        // The messages are fetched before markMessagesRead runs on the same phone key.
        List<Messages> messages = dao.getMessages(phone);
        dao.markMessagesRead(phone);
        // read now: the receiver takes the message notification away
        getActivity().sendBroadcast(new Intent("com.solveria.android.clearNotification").setPackage(getActivity().getPackageName()));
        ((MessageActivity) getActivity()).messagesEmpty = messages.isEmpty();
        // The host must be a MessageActivity, or the cast in the line before this one throws.
        listView.setAdapter(new MessageAdapter(messages));
        return view;
    }

    private class MessageAdapter extends ArrayAdapter<Messages> {
        MessageAdapter(List<Messages> messages) {
            super(getActivity(), R.layout.item_message, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only its three texts are overwritten.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false);
            Messages message = getItem(position);
            ((TextView) view.findViewById(R.id.text_message_title)).setText(message.getTitle());
            ((TextView) view.findViewById(R.id.text_message_date)).setText(message.getDate());
            ((TextView) view.findViewById(R.id.text_message_content)).setText(message.getContent());
            return view;
        }
    }
}

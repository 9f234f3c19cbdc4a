/*
 * Paged adapter over message/list for one MessageType. createRequest adds the type param and
 * overrides parse to turn each row into a Message, so parseList only casts and isLastPage counts
 * rows. getView fills each recycled row and sends taps to open, which picks the screen from the
 * adapter's type and the row's type. It passes long presses to the ItemActionListener when the row
 * may be deleted.
 */
package com.du91.mobilegamebox.mymessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.myfriend.ConversationActivity;
import com.du91.mobilegamebox.mymessage.MyMessageDetailActivity;
import com.du91.mobilegamebox.mymessage.MyMessageFriendVerifyActivity;
import com.du91.mobilegamebox.mymessage.MyMessageListActivity;
import com.du91.mobilegamebox.mymessage.MyMessagePostActivity;
import com.du91.mobilegamebox.mymessage.model.Message;
import com.du91.mobilegamebox.mymessage.model.MessageType;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.net.JsonBinder;
import com.du91.mobilegamebox.notify.TimeFormatter;
import com.du91.mobilegamebox.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one type (message/list), page by page. For PM it is the message centre: the
 * category rows open their lists, the conversation rows the chat. Other rows open the message, or
 * the friend request. A long press on a message or conversation hands it to the
 * ItemActionListener (delete).
 */
public class MessageAdapter extends PageAdapter {
	/**
	 * Fixed per adapter: it is the type param of every page and also decides open and the
	 * long-press rule.
	 */
	private final MessageType type;
	/**
	 * Null until setDataCallback or setItemActionListener sets it; while it is null, no row takes
	 * a long press.
	 */
	private ItemActionListener listener;

	public MessageAdapter(Context context, MessageType type) {
		super(context);
		this.type = type;
	}

	/**
	 * The screen the list reports to: one that is an ItemActionListener hears the long presses.
	 */
	public void setDataCallback(Object screen) {
		// A screen that is not an ItemActionListener leaves any earlier listener in place rather
		// than clearing it.
		if (screen instanceof ItemActionListener) {
			listener = (ItemActionListener) screen;
		}
	}

	public void setItemActionListener(ItemActionListener listener) {
		this.listener = listener;
	}

	void open(Message item) {
		// Order matters. In the centre MYPOST is caught before the general category case, and a
		// SYSTEM row opens MyMessageListActivity with "SYSTEM". A PM row in the centre falls
		// through to the chat.
		if (type == MessageType.PM && item.type == MessageType.MYPOST) {
			MyMessagePostActivity.start(context);
		} else if (type == MessageType.PM && item.type != MessageType.PM) {
			MyMessageListActivity.start(context, item.title, item.type.name());
		} else if (item.type == MessageType.PM) {
			ConversationActivity.startWithNickname(context, item.uid, item.nickname);
		} else if (item.plid > 0) {
			// A plid above 0 marks a friend request; with plid 0 or less the row falls to the
			// detail screen, which gets the time already formatted.
			MyMessageFriendVerifyActivity.start(context, item.plid, item.uid, item.message);
		} else {
			MyMessageDetailActivity.start(context, item.title, TimeFormatter.format(item.time), item.avatar,
					item.message, item.type.name(), item.uid);
		}
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		GiftListRequest request = new GiftListRequest("message/list", page, null, null) {
			@Override
			protected Object parse(Object data) throws Exception {
				// the type names a MessageType, which the binder does not fill
				JSONArray rows = ((JSONObject) data).getJSONArray("items");
				List messages = new ArrayList();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					// optString gives "" for a missing key and fromString maps it, or any unknown
					// name, to SYSTEM, so such a row shows the system icon.
					MessageType rowType = MessageType.fromString(row.optString("type"));
					// Without this, bind would try to store the string in the enum field and
					// throw; the type is set after binding instead.
					row.remove("type");
					Message message = (Message) JsonBinder.bind(row, Message.class, null);
					message.type = rowType;
					messages.add(message);
				}
				return messages;
			}
		};
		request.addParam("type", type.name());
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return (List) data;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// Under 20 rows means the last page: 20 rows asks for the next page, 19 stops.
		return ((List) data).size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_social_row, parent, false);
		}
		final Message item = (Message) getItem(position);
		SmartImageView avatar = (SmartImageView) convertView.findViewById(R.id.row_avatar);
		// SYSTEM always gets the fixed icon even if an avatar came; other rows use the URL, or the
		// placeholder when it is empty.
		if (item.type == MessageType.SYSTEM) {
			avatar.setImageResource(R.drawable.ico_system_message);
		} else if (!StringUtils.isEmpty(item.avatar)) {
			avatar.setImageUrl(item.avatar);
		} else {
			avatar.setImageResource(R.drawable.iconloading);
		}
		((TextView) convertView.findViewById(R.id.row_title)).setText(item.type == MessageType.PM ? item.nickname : item.title);
		((TextView) convertView.findViewById(R.id.row_text)).setText(StringUtils.formatText(item.message));
		TextView count = (TextView) convertView.findViewById(R.id.row_count);
		// Hidden at 0 or below, but the text is still set, so a recycled view never keeps an old
		// number.
		count.setVisibility(item.unreadCount > 0 ? View.VISIBLE : View.GONE);
		count.setText(String.valueOf(item.unreadCount));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(item);
			}
		});
		// In the centre only conversation (PM) rows may be deleted, not category rows; in other
		// lists any row may. It is computed once per bind and captured by the listener.
		final boolean deletable = listener != null && (type != MessageType.PM || item.type == MessageType.PM);
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (deletable) {
					listener.onItemAction(item);
				}
				// Returning false for a row that may not be deleted leaves the long press
				// unconsumed.
				return deletable;
			}
		});
		return convertView;
	}
}

package cn.sharesdk.system.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (not served by any registry): the ShortMessage platform (see Platform). A share
 * opens the device's SMS composer for the address with the text, as the SDK does, then reports completion.
 */
public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	public ShortMessage(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void share(ShareParams params) {
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + params.getAddress()));
		sms.putExtra("sms_body", params.getText());
		sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(sms);
		super.share(params);
	}
}

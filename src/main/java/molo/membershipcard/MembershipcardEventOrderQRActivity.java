/*
 * Shows a QR code for the order whose id arrives in the "orderID" extra. The code text is a launch
 * address carrying the signed-in user's key, service id and the order id. It is rendered with a
 * logo as a square two thirds of the screen width, and an encoding failure only logs and leaves
 * the image empty.
 */
package molo.membershipcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;
import gs.molo.moloapp.qrcode.QrCodeEncoder;

public class MembershipcardEventOrderQRActivity extends moloActivity
{
	View view;
	Activity activity;
	DisplayMetrics metrics = new DisplayMetrics();
	ImageView qrImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		// The metrics must be filled before the size is computed; on a 1080 px wide screen
		// 2*1080/3 gives a 720 px square.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		view = activity.getLayoutInflater().inflate(R.layout.membershipcard_eventorder_checkoutqr, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(AppUtils.getStringById(R.string.mocard_cart_myqr));
        qrImage = (ImageView) view.findViewById(R.id.imyQRCode);
        
        // Close button
        view.findViewById(R.id.btn_back).setOnClickListener(new QrCloseClickListener(this));
        
        Bundle intentExtras = activity.getIntent().getExtras();
        // Bundle.getLong returns 0 when the key is absent.
        long orderId = intentExtras.getLong("orderID");
        try
		{
			String userKey = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
			int userServiceId = OfflineService.dataModel.selfManager.getUserInfo().getSerivceID();
			// The numbers are formatted as decimals, and a null key appears as the text "null".
			String qrText = String.format("http://launch.cards.example/lh/mocardorder?molokey=%s&sid=%d&orderID=%d", userKey, userServiceId, orderId);
			Bitmap bitmap = QrCodeEncoder.createQrBitmap(qrText, 2*metrics.widthPixels/3, 2*metrics.widthPixels/3, R.drawable.molo_qrlogo);
	        qrImage.setImageBitmap(bitmap);
		}
		catch (WriterException e)
		{
			// The bitmap is not set, so the screen opens with an empty image.
			e.printStackTrace();
		}
        
		setView(view);
	}
}

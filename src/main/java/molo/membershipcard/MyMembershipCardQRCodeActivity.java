/*
 * Shows the signed-in user's membership QR code. The user's qrcode value is placed in a launch
 * address, encoded with a member icon as a square two thirds of the screen width, and shown in the
 * layout's image view.
 */
package molo.membershipcard;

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
import gs.molo.moloapp.model.FileManagerHub;

public class MyMembershipCardQRCodeActivity extends moloActivity
{
    View view;
    ImageView qrImage;
    DisplayMetrics metrics = new DisplayMetrics();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The metrics must be filled before the bitmap size below is computed.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        view = getLayoutInflater().inflate(R.layout.mymembershipcard_qrcode_activity, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(AppUtils.getStringById(R.string.title_MyMembershipCardQRCode));
        qrImage = (ImageView) view.findViewById(R.id.imyQRCode);
        try
        {
            OfflineService service = OfflineService.instance;
            FileManagerHub membershipModel = OfflineService.getDataModel().fileManagerHub;
            // %s inserts qrcode as is, with no URL encoding, and a null value becomes the text
            // "null".
            String url = String.format("http://launch.cards.example/lh/mocardmember?qr=%s", OfflineService.dataModel.selfManager.getUserInfo().qrcode);
            Bitmap bitmap = QrCodeEncoder.createQrBitmap(url, 2*metrics.widthPixels/3, 2*metrics.widthPixels/3, R.drawable.qricon_mocardmember);
            qrImage.setImageBitmap(bitmap);
        }
        catch (WriterException e)
        {
            // On failure the screen still opens, with the image view left empty.
            e.printStackTrace();
        }
        setView(view);
    }
}

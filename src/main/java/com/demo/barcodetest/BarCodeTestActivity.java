/*
 * Reads a scan result returned to this activity, treats it as a Bluetooth address and a PIN
 * separated by '#', and pairs with that device if it is not yet bonded. It then opens an RFCOMM
 * socket to the device on a background thread. Pairing and socket creation both go through
 * reflection on BluetoothDevice, looking up setPin, createBond and createRfcommSocket by name at
 * run time. A failure at each stage is logged and ends that stage.
 */
package com.demo.barcodetest;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public class BarCodeTestActivity extends Activity {

	private EditText qrStrEditText; // 创建二维码字符串
	private TextView resultTextView; // 扫描二维码结果
	private ImageView qrImgImageView; // 创建二维码
	public final static String CONTENT_UUID = "117e57e0-6325-4d63-bb2f-0f8ae50ab803";
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_test);
		resultTextView = (TextView) findViewById(R.id.tv_scan_result);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result is handled. Its extras must hold the scanned text under the key
		// "result"; a null text is still shown, then ignored.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			resultTextView.setText(scanResult);
			if (scanResult == null) {
				return;
			}

			// 扫描结果格式: 蓝牙地址#配对码
			String[] result = scanResult.split("#");
			// Create a reference to the BluetoothAdapter by calling
			// getDefaultAdapter()
			BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();

			if (mBTAdapter != null) {
				if (!mBTAdapter.isEnabled()) {
					// Enable bluetooth
					mBTAdapter.enable();
				}
			}

			// A null adapter or a first field that is not a well-formed address ends handling
			// here, because getRemoteDevice below needs a valid address.
			if (mBTAdapter == null || !BluetoothAdapter.checkBluetoothAddress(result[0])) {
				Log.d("BLUETOOTH", "invalid address");
				return;
			}

			// btid
			BluetoothDevice device = mBTAdapter.getRemoteDevice(result[0]);
			if (device.getBondState() != device.BOND_BONDED) {
				// The PIN is set before createBond so it is in place when pairing starts. If the
				// scan had no '#', result[1] throws inside this try and the catch skips pairing.
				try {
					autoBond(device.getClass(), device, result[1]);
					createBond(device.getClass(), device);

					Log.d("BLUETOOTH", "***&" + result[0]);

				} catch (Exception e) {
					Log.d("BLUETOOTH", "match!");
				}
			}
			// connect() blocks until the device answers or times out, so it runs off the UI thread.
			new Thread(new Runnable() {
				public void run() {
					InputStream inputStream= null;

					Method m = null;
					BluetoothSocket mBluetoothSocket = null;

					UUID.fromString(CONTENT_UUID);

					try {
						// createRfcommSocket(int) is looked up by reflection and called with the
						// argument 2. Any failure to find or invoke it leaves the socket null.
						m = device.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
						try {
							mBluetoothSocket = (BluetoothSocket) m.invoke(device, 2);
						} catch (Exception e) {
							Log.e("BLUETOOTH", "invoke failed", e);
						}
					} catch (NoSuchMethodException e) {
						Log.e("BLUETOOTH", "method failed", e);
					}
					// When the socket could not be created there is nothing to connect.
					if (mBluetoothSocket == null) {
						return;
					}

					// Discovery is cancelled before connecting, since an active device scan slows
					// down a connection attempt.
					mBTAdapter.cancelDiscovery();

					try {
						mBluetoothSocket.connect();
						inputStream = mBluetoothSocket.getInputStream();
					} catch (IOException e) {
						e.printStackTrace();
						Log.d("BLUETOOTH", "error!");
					}

					System.out.println("--inputStream------");

					if (inputStream != null) {
						Log.d("BLUETOOTH", "connect success!");
					}
				}
			}).start();
		}
	}

	/**
	 * Calls BluetoothDevice.setPin(byte[]) by reflection with the PIN encoded in the platform
	 * default charset, and returns the Boolean it reports. Reflection failures propagate to the
	 * caller.
	 */
	public static boolean autoBond(Class btClass,BluetoothDevice device, String strPin) throws Exception
	{
	Method autoBondMethod = btClass.getMethod("setPin",new Class[] { byte[].class });
	Boolean result = (Boolean) autoBondMethod.invoke(device, new Object[] { strPin.getBytes() });
	return result;
	}

	//与设备配对
	static public boolean createBond(Class btClass, BluetoothDevice btDevice)throws Exception
	{
	Method createBondMethod = btClass.getMethod("createBond");
	Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
	return returnValue.booleanValue();
	}

}

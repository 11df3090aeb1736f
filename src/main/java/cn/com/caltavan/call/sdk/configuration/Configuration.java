/*
 * Bridges the SDK's configuration calls to a native configuration layer and keeps a copy of the
 * values in an ini file. Loading the class loads the native libraries. zwan_CliInit copies bundled
 * assets into the app files directory, and zwan_CliStart then hands that directory and the ini
 * name to the native threads, so init must run first. Most setters push a value to the native side
 * and write it to the ini under a fixed key. The two auto-configuration threads read those keys
 * back to build their request URLs, then report to listeners held in a list shared under one lock.
 */
package cn.com.caltavan.call.sdk.configuration;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;

import cn.com.caltavan.call.sdk.configuration.info.CpConfigInfo;
import cn.com.caltavan.call.sdk.util.AndroidUtil;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKAppContext;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.assist.AgentController;
import cn.com.caltavan.ucs.tvcall.media.AudioMsg;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;

import com.talletia.modp.util.http.ModpHttpClient;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @功能说明 配置接口类实体
 */
public class Configuration implements IConfiguration {

	static private String TAG = Configuration.class.getName();

	/**
	 * Not set by the constructor, so setConfigurationNative must be called before any zwan_ method
	 * that uses it; until then those calls end in a NullPointerException, which only some methods
	 * catch and log.
	 */
	IConfigurationNative configurationNative;

	public IConfigurationNative getConfigurationNative() {
		return configurationNative;
	}

	public void setConfigurationNative(
			IConfigurationNative configurationNative) {
		this.configurationNative = configurationNative;
	}

	/**
	 * Auto-configuration listeners, read by CpThread and CpConfigThread on their own threads;
	 * every access goes through lock.
	 */
	List<IAutoCinfigCallback> autoCinfigCallbackList = new ArrayList<IAutoCinfigCallback>();

	static {
		// Runs once, when the class is first loaded and before any instance exists; if a library
		// cannot be loaded, the class fails to initialise.
		SDKLog.error(TAG, "[load Library] begin");
		AgentController.loadZxinOSLibrary();
		System.loadLibrary("BasicFunc");
		System.loadLibrary("zwanpat");
		System.loadLibrary("msrp");
		System.loadLibrary("xcap");
		System.loadLibrary("sip");
		AudioMsg.loadMediaModuleLibrary();
		OcxEventCallBack.loadocxLibrary();
		SDKLog.error(TAG, "[load Library] end");
	}

	/** 配置文件名 */
	private String iniFileName = "tvcall.ini";

	/**
	 * Static, so it is shared by every instance; it is set before the native launch, so a failed
	 * launch is never retried in the same process.
	 */
	private static boolean bStarted = false;

	/**
	 * Guards autoCinfigCallbackList between register/unregister callers and the background threads
	 * that notify listeners.
	 */
	private final Lock lock = new ReentrantLock();

	/**
	 * The looper is ignored; the object is not usable until setConfigurationNative has been
	 * called.
	 */
	public Configuration(Looper mainLooper) {

	}

	@Override
	public void zwan_CliInit() {
		// These copies must exist before zwan_CliStart, because the native threads are launched
		// with the files directory and the ini name.
		Context context = SDKAppContext.getContext();
		copyFileToFiles(context, iniFileName);
		copyFileToFiles(context, "zxup10_dtmf.wav");
		copyFileToFiles(context, "detach.wav");
		copyFileToFiles(context, "ringin.wav");
		copyFileToFiles(context, "ringback.wav");
		copyFileToFiles(context, "call_wait.wav");
	}

	/**
	 * Copies an asset to <filesDir>/<fileName> only when no file exists there, so a file already
	 * present, including an ini changed by updateCfgFile, is never overwritten.
	 */
	void copyFileToFiles(Context context, String fileName) {
		SDKLog.info(TAG, "copyFileToFiles");
		File file = context.getFilesDir();
		String destFilename = file.getAbsolutePath() + "/" + fileName;
		AssetManager assertmgr = context.getAssets();

		File cfgFile = new File(destFilename);

		if (!cfgFile.exists()) {
			SDKLog.info(TAG, "copyFileToFiles,file exist");
			try {
				SDKLog.info(TAG, "copyFileToFiles,copyfile");

				InputStream in = assertmgr.open(fileName);
				OutputStream os;
				try {
					// If the output cannot be opened, the input is closed here and the error is
					// rethrown to the outer catch, which logs it.
					os = new BufferedOutputStream(
							new FileOutputStream(destFilename));
				} catch (FileNotFoundException e) {
					in.close();
					throw e;
				}
				copyFile(in, os);
			} catch (FileNotFoundException e) {
				SDKLog.info(TAG, "copyFileToFiles,ex1");
				e.printStackTrace();
			} catch (IOException e) {
				SDKLog.info(TAG, "copyFileToFiles,ex2");
				e.printStackTrace();
			} catch (RuntimeException e) {
				SDKLog.info(TAG, "copyFileToFiles,ex3");
				// copyFile wraps every failure in a RuntimeException; deleting the partial file
				// lets the next call copy it again.
				cfgFile.delete();
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, then flushes. Any failure is rethrown as a
	 * RuntimeException, and both streams are closed on every path.
	 */
	private static void copyFile(InputStream is, OutputStream os) {

		try {

			int count = is.available();

			byte[] byteArray = new byte[1024];

			while (count != -1) {

				count = is.read(byteArray);

				if (count != -1) {

					os.write(byteArray, 0, count);

				}

			}
			os.flush();

		} catch (Exception e) {
			SDKLog.info(TAG, "copyFile(), file copy failed reason:" + e);
			throw new RuntimeException(e);
		} finally {

			// Each close has its own try, so a failure closing the input still lets the output be
			// closed.
			try {

				is.close();

			} catch (IOException e1) {

			}

			try {

				os.close();

			} catch (IOException e1) {

			}

		}

	}

	@Override
	public void zwan_CliDestroy() {

	}

	@Override
	public void zwan_CliStart() {
		if (false == bStarted) {
			bStarted = true;
			SDKLog.info(TAG, "zwan_CliStart() begin.");
			Context context = SDKAppContext.getContext();
			// A false result is only logged; the log path and log level 1 are still applied
			// afterwards.
			boolean bLaunch = configurationNative.jni_launcherThreads(
					context.getFilesDir().getAbsolutePath(), iniFileName);
			if (false == bLaunch) {
				SDKLog.error(TAG, "zwan_CliStart() have failed!");
			}
			String strLogPath = SDKLog.generateAppLogPath();
			this.zwan_CliDbSetZimeLogPath(strLogPath);
			this.zwan_CliDbSetSDKLogLevel(1L);
		} else {
			SDKLog.info(TAG, "zwan_CliStart() have already executed.");
		}
	}

	@Override
	public void zwan_CliStop() {

	}

	@Override
	public void zwan_CliDbSetUserName(String userName) {
		SDKLog.info(TAG, "zwan_CliDbSetUserName param:" + "     userName=="
				+ userName);
		configurationNative.jni_CliDbSetUserName(userName);

		// Same pattern in the setters below: the native side gets the value, and the ini keeps it
		// under the key named here, where ConfigurationParamUtil.getParamValue can read it later.
		String key = "UserName";
		ConfigurationParamUtil.updateCfgFile(key, userName);
	}

	@Override
	public void zwan_CliDbSetAuthName(String authName) {
		SDKLog.info(TAG, "zwan_CliDbSetAuthName param:" + "     authName=="
				+ authName);
		configurationNative.jni_CliDbSetAuthName(authName);

		String key = "UserAuthId";
		ConfigurationParamUtil.updateCfgFile(key, authName);
	}

	@Override
	public void zwan_CliDbSetAuthPass(String authPassword) {
		// the password itself is not written to the log
		SDKLog.info(TAG, "zwan_CliDbSetAuthPass param:"
				+ "     authPassword==" + "******");
		configurationNative.jni_CliDbSetAuthPass(authPassword);

		String key = "UserAuthPassword";
		ConfigurationParamUtil.updateCfgFile(key, authPassword);
	}

	@Override
	public void zwan_CliDbSetSipRegIp(String sipRegIp) {
		SDKLog.info(TAG, "zwan_CliDbSetSipRegIp param:" + "     sipRegIp=="
				+ sipRegIp);
		configurationNative.jni_CliDbSetSipRegIp(sipRegIp);

		// The SIP registration address is stored under the key "p-cscf".
		String key = "p-cscf";
		ConfigurationParamUtil.updateCfgFile(key, sipRegIp);
	}
	@Override
	public void zwan_CliDbSetIMSDomain(String iMSDomain) {
		SDKLog.info(TAG, "zwan_CliDbSetIMSDomain param:" + "     iMSDomain=="
				+ iMSDomain);
		configurationNative.jni_CliDbSetIMSDomain(iMSDomain);

		String key = "IMSDomain";
		ConfigurationParamUtil.updateCfgFile(key, iMSDomain);
	}
	
	@Override
	public void zwan_CliDbSetSipRegRealm(String sipRegRealm) {

		
	}

	@Override
	public void zwan_CliDbSetSipRegTpt(int sipRegTpt) {
		
	}

	@Override
	public void zwan_CliDbSetSipRegTcpPort(long sipRegTcpPort) {
 	}

	@Override
	public void zwan_CliDbSetSipRegUdpPort(long sipRegUdpPort) {
		SDKLog.info(TAG, "zwan_CliDbSetSipRegUdpPort param:"
				+ "     sipRegUdpPort==" + sipRegUdpPort);
		configurationNative.jni_CliDbSetSipRegUdpPort(sipRegUdpPort);
		
		String key = "IMSSSPort";
		// Numbers are turned into text by "" + value, so 5060 is stored as "5060".
		ConfigurationParamUtil.updateCfgFile(key, "" + sipRegUdpPort);
	}

	@Override
	public void zwan_CliDbSetSipRegTlsPort(long sipRegTlsPort) {
	}

	@Override
	public void zwan_CliDbSetCpServerAddr(String cpServerAddr) {
		SDKLog.info(TAG, "zwan_CliDbSetCpServerAddr param:"
				+ "     cpServerAddr==" + cpServerAddr);
		configurationNative.jni_CliDbSetCpServerAddr(cpServerAddr);
		
		String key = "CpServerAddr";
		ConfigurationParamUtil.updateCfgFile(key, "" + cpServerAddr);
	}

	@Override
	public void zwan_CliDbSetCpHttpPort(long httpPort) {
		SDKLog.info(TAG, "zwan_CliDbSetCpHttpPort param:"
				+ "     httpPort==" + httpPort);
		configurationNative.jni_CliDbSetCpHttpPort(httpPort);
		
		String key = "CpHttpPort";
		ConfigurationParamUtil.updateCfgFile(key, "" + httpPort);
	}

	@Override
	public void zwan_CliDbSetCpHttpSSLPort(long sslPort) {
		SDKLog.info(TAG, "zwan_CliDbSetCpHttpSSLPort param:" + "     sslPort=="
				+ sslPort);
		configurationNative.jni_CliDbSetCpHttpSSLPort(sslPort);
		
		String key = "CpHttpSSLPort";
		ConfigurationParamUtil.updateCfgFile(key, "" + sslPort);
	}

	@Override
	public void zwan_Cp(int iNetType, String pcToken) {
		// Both parameters are ignored; each call starts a new thread.
		CpThread cpThread = new CpThread();
		cpThread.start();
	}

	/**
	 * Sends a plain HTTP GET to CpServerAddr:CpHttpPort. Only status 511 notifies listeners,
	 * through zwan_CpCbSetCpAuthInd; any other status, or an IOException, produces no callback.
	 */
	class CpThread extends Thread {
		@Override
		public void run() {
			try {
				ModpHttpClient client = new ModpHttpClient();
				client.setMethod("GET");

				String addr = ConfigurationParamUtil
						.getParamValue("CpServerAddr");
				String port = ConfigurationParamUtil
						.getParamValue("CpHttpPort");
				String url = "http://" + addr + ":" + port;

				try {
					int code = client.execute(url);
					if (code == 511) {
						try {
							// The lock is held during the callbacks, so register/unregister calls
							// on other threads wait until every listener has been told.
							lock.lock();
							for (IAutoCinfigCallback autoCinfigCallback : autoCinfigCallbackList) {
								// One listener throwing a RuntimeException is logged and does not
								// stop the others from being notified.
								try {
									autoCinfigCallback.zwan_CpCbSetCpAuthInd();
								} catch (RuntimeException e) {
									SDKLog.error(TAG,
											"registerCallback.zwan_CliCbServLoginOk error.",
											e);
								}
							}
						} finally {
							lock.unlock();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (RuntimeException e) {
				SDKLog.error(TAG, "CpThread run error.", e);

			}
			// This Thread was built without a Runnable, so Thread.run does nothing here.
			super.run();
		}
	}

	@Override
	public void zwan_CpDbSetMsisdn(String miisdn) {
		SDKLog.info(TAG, "zwan_CpDbSetMsisdn param:" + "     miisdn=="
				+ miisdn);
		configurationNative.jni_CliDbSetMsisdn(miisdn);
		
		String key = "Msisdn";
		// Read back by createHttpsParams as the MSISDN query value.
		ConfigurationParamUtil.updateCfgFile(key, "" + miisdn);
	}

	@Override
	public void zwan_CpPromptToken(String promptToken) {
		SDKLog.info(TAG, "zwan_CpDbSetMsisdn param:"
				+ "     promptToken==" + promptToken);
		configurationNative.jni_CliDbSetPromptToken(promptToken);
		
		String key = "PromptToken";
		// Read back by createHttpsParams as the token query value.
		ConfigurationParamUtil.updateCfgFile(key, "" + promptToken);
	}

	@Override
	public void zwan_CpGetConfig() {
		CpConfigThread cpConfigThread = new CpConfigThread();
		cpConfigThread.start();
	}

	/**
	 * 自动配置线程
	 * 
	 */
	class CpConfigThread extends Thread {
		@Override
		public void run() {
			try {
				ModpHttpClient client = new ModpHttpClient();
				client.setMethod("GET");

				String addr = ConfigurationParamUtil
						.getParamValue("CpServerAddr");
				String port = ConfigurationParamUtil
						.getParamValue("CpHttpSSLPort");
				String url = "https" + "://" + addr + ":" + port;

				String params = createHttpsParams();
				url = url + "?" + params;

				try {
					int code = client.execute(url);
					if (code == 200) {
						InputStream is = client.getContent();
						byte[] b = new byte[1024];
						// The whole body is gathered as bytes before decoding, so a UTF-8
						// character split across two 1024-byte reads still decodes correctly.
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						int len;
						try {
							while ((len = is.read(b)) != -1) {
								out.write(b, 0, len);
							}
						} finally {
							// The stream is closed even if a read fails.
							is.close();
						}
						String result = out.toString("UTF-8");

						final CpConfigInfo cpConfigInfo = initCpConfigInfo(result);

						try {
							lock.lock();
							for (IAutoCinfigCallback autoCinfigCallback : autoCinfigCallbackList) {
								try {
									autoCinfigCallback
											.zwan_CpCbSetCpOk(cpConfigInfo);
								} catch (RuntimeException e) {
									SDKLog.error(TAG,
											"registerCallback.zwan_CpCbSetCpOk error.",
											e);
								}
							}
						} finally {
							lock.unlock();
						}

					} else {
						notifyFailed(code);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// No answer from the server: listeners hear of the failure with reason -1.
					notifyFailed(-1);
				}

			} catch (RuntimeException e) {
				SDKLog.error(TAG, "CpConfigThread run error.", e);
			}
			super.run();
		}

		/**
		 * Notifies every listener under the lock, with the HTTP status or -1 as the reason; a
		 * listener that throws is logged and skipped.
		 */
		private void notifyFailed(int reason) {
			try {
				lock.lock();
				for (IAutoCinfigCallback autoCinfigCallback : autoCinfigCallbackList) {
					try {
						autoCinfigCallback
								.zwan_CpCbSetCpFailed(reason);
					} catch (RuntimeException e) {
						SDKLog.error(TAG,
								"registerCallback.zwan_CpCbSetCpFailed error.",
								e);
					}
				}
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Builds the query string: fixed fields, empty vendor fields, and the token, MSISDN, IMSI and
	 * IMEI values. Only the MSISDN is escaped, by turning '+' into %2B so the query does not read
	 * it as a space; for example, "+123" becomes "%2B123". No other value is encoded.
	 */
	private String createHttpsParams() {
		String token = ConfigurationParamUtil.getParamValue("PromptToken");
		String params = "vers=0"
				+ "&client_vendor="
				+ "&client_version="
				+ "&terminal_vendor="
				+ "&terminal_model="
				+ "&terminal_sw_version="
				+ "&rcs_version=5.1B"
				+ "&SMS_port=0"
				+ "&token=" + token
				+ "&terminal_type=APP" + "&Channel_ID=";

		String msisdn = ConfigurationParamUtil.getParamValue(
				"Msisdn").replaceAll("\\+", "%2B");

		String imei = AndroidUtil.getIMEI();
		String imsi = AndroidUtil.getIMSI();
		// When the IMSI is null or blank, a fixed default value is sent in its place; the IMEI is
		// sent as returned.
		if (imsi == null || imsi.trim().equals("")) {
			imsi = "460075205000076";
		}

		params += "&MSISDN=" + msisdn + "&IMSI=" + imsi + "&IMEI=" + imei;

		return params;
	}

	/**
	 * Pull-parses the XML and fills only the fields it finds, so a null input, or a document
	 * missing a section, gives an info object with those fields unset. Parse and I/O errors are
	 * logged, and whatever had been filled before the error is returned.
	 */
	public CpConfigInfo initCpConfigInfo(String result) {
		CpConfigInfo cpConfigInfo = new CpConfigInfo();

		if (result != null) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();

				XmlPullParser xrp = factory.newPullParser();
				Reader in = new StringReader(result);

				xrp.setInput(in);

				// These flags record which characteristic section the parser is in; at most one is
				// true at a time.
				boolean isincharacteristic_APPAUTH = false;
				boolean isincharacteristic_PCSCF = false;

				while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (xrp.getEventType() == XmlPullParser.START_TAG) {
						String tagName = xrp.getName();

						// Each characteristic start tag picks the section from its type attribute,
						// so a nested characteristic replaces the enclosing one.
						if ("characteristic".equals(tagName)) {
							String type = xrp.getAttributeValue(
									xrp.getNamespace(), "type");
							if ("APPAUTH".equals(type)) {
								isincharacteristic_APPAUTH = true;
								isincharacteristic_PCSCF = false;
							} else if ("LBO_P-CSCF_Address".equals(type)) {
								isincharacteristic_APPAUTH = false;
								isincharacteristic_PCSCF = true;
							} else {
								isincharacteristic_APPAUTH = false;
								isincharacteristic_PCSCF = false;
							}
						} else if ("parm".equals(tagName)) {
							String name = xrp.getAttributeValue(
									xrp.getNamespace(), "name");
							String value = xrp.getAttributeValue(
									xrp.getNamespace(), "value");
							// A parm without a value attribute is treated as ""; otherwise
							// surrounding spaces are trimmed.
							if (value == null) {
								value = "";
							} else {
								value = value.trim();
							}

							if (isincharacteristic_APPAUTH) {
								if ("UserName".equals(name)) {
									// "user@domain" gives userName "user" and imsDomain "domain".
									// A value with no '@', or with more than one, sets neither.
									String[] addr = value.split("@");
									if (addr != null && addr.length == 2) {
										String userName = addr[0];
										cpConfigInfo.setUserName(userName);

										String imsDomain = addr[1];
										cpConfigInfo.setImsDomain(imsDomain);
									}

								} else if ("Realm".equals(name)) {
									cpConfigInfo.setRealm(value);
								} else if ("UserPwd".equals(name)) {
									cpConfigInfo.setUserPwd(value);
								}
							} else if (isincharacteristic_PCSCF) {
								if ("Address".equals(name)) {
									// "host:5060" gives address "host" and port 5060. The port is
									// set only when the part after the colon is all digits, and a
									// value without exactly one colon sets nothing.
									String[] addr = value.split(":");
									if (addr != null && addr.length == 2) {
										String p_cscf_address = addr[0];
										cpConfigInfo
												.setP_cscf_address(p_cscf_address);

										if (addr[1].matches("\\d+")) {
											long p_cscf_prot = Long
													.valueOf(addr[1]);
											cpConfigInfo
													.setP_cscf_prot(p_cscf_prot);
										}
									}
								}
							}
						} else {
							// Any other start tag clears both flags, so a parm counts only when no
							// other kind of element starts between it and its characteristic.
							isincharacteristic_APPAUTH = false;
							isincharacteristic_PCSCF = false;
						}
					} else if (xrp.getEventType() == XmlPullParser.END_TAG) {

					}
					// Advances to the next event; the loop ends when END_DOCUMENT is reached.
					xrp.next();
				} // end big while
			} catch (XmlPullParserException e) {
				SDKLog.error(TAG, "", e);
			} catch (IOException e) {
				SDKLog.error(TAG, "", e);
			}

		}

		return cpConfigInfo;
	}

	@Override
	public void registerAutoCinfigCallback(
			IAutoCinfigCallback autoCinfigCallback) {
		try {
			lock.lock();
			// Duplicates, as judged by equals, are ignored, so a listener is notified at most once
			// per event.
			if (!autoCinfigCallbackList.contains(autoCinfigCallback)) {
				autoCinfigCallbackList.add(autoCinfigCallback);
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void unregisterAutoCinfigCallback(
			IAutoCinfigCallback autoCinfigCallback) {
		try {
			lock.lock();
			if (autoCinfigCallbackList.contains(autoCinfigCallback)) {
				autoCinfigCallbackList.remove(autoCinfigCallback);
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void zwan_CliDbSetVideoConfServer(String videoConfServer) {
		try {
			// 这里设置的是与视频电话会议相关的AS服务器地址
			SDKLog.info(TAG, "zwan_CliDbSetVideoConfServer param:"
					+ "     videoConfServer==" + videoConfServer);

			// The server address goes to the native side and into the ini under VideoConfAsUri;
			// any exception is logged, not thrown.
			configurationNative.jni_CliDbSetVideoConfAsUri(videoConfServer);
			// 视频会议AS 服务器地址
			String mapKey = "VideoConfAsUri";
			ConfigurationParamUtil.updateCfgFile(mapKey, videoConfServer);
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbSetVideoConfServer:", e);
		}
	}

	@Override
	public String zwan_CliDbGetVideoConfServer() {
		// Returns "" when the native call throws.
		String videoConfServer = "";
		try {

			videoConfServer = configurationNative
					.jni_CliDbGetVideoConfAsUri();
			SDKLog.info(TAG, "zwan_CliDbGetVideoConfServer value:"
					+ videoConfServer);
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbGetVideoConfServer:", e);
		}
		return videoConfServer;
	}

	@Override
	public void zwan_CliDbSetVideoConfDomain(String videoConfDomain) {
		try {
			SDKLog.info(TAG, "zwan_CliDbSetVideoConfServer param:"
					+ "     videoConfDomain==" + videoConfDomain);

			// Unlike the server setter, the domain is not written to the ini file.
			configurationNative.jni_CliDbSetVideoConfDomainName(videoConfDomain);

		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbSetVideoConfDomain:", e);
		}
	}

	@Override
	public String zwan_CliDbGetVideoConfDomain() {
		String videoConfDomain = "";
		try {

			videoConfDomain = configurationNative
					.jni_CliDbGetVideoConfDomainName();
			SDKLog.info(TAG, "zwan_CliDbGetVideoConfDomain value:"
					+ videoConfDomain);
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbGetVideoConfDomain:", e);
		}
		return videoConfDomain;
	}

	@Override
	public void zwan_CliDbSetZimeLogPath(String zimelogpath) {
		try {
			SDKLog.info(TAG, "zwan_CliDbSetZimeLogPath param:"
					+ "     zimelogpath==" + zimelogpath);

			configurationNative.jni_CliDbSetZimeLogPath(zimelogpath);
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbSetZimeLogPath:", e);
		}
	}

	@Override
	public int zwan_CliDbGetSDKLogLevel() {
		// Returns 0 when the native call throws.
		int level = 0;
		try {

			level = configurationNative.jni_CliDbGetSDKLogLevel();
			SDKLog.info(TAG, "zwan_CliDbGetSDKLogLevel value:" + level);
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbGetSDKLogLevel:", e);
		}
		return level;
	}

	@Override
	public void zwan_CliDbSetSDKLogLevel(long level) {
		try {
			SDKLog.info(TAG, "zwan_CliDbSetSDKLogLevel param:"
					+ "     level==" + level);
			// The Java-side logger is set first, so the level is narrowed from long to int; the
			// native side then gets the full long.
			SDKLog.setLogLevel((int) level);
			configurationNative.jni_CliDbSetSDKLogLevel(level);
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbSetSDKLogLevel:", e);
		}
	}

	@Override
	public void zwan_CliDbSetSipConnType(SipConnTypeEnum tEnum) {
		try {
			SDKLog.info(TAG, "zwan_CliDbSetSipConnType param:" + "     type=="
					+ tEnum.getValue());
			// The native side receives getCode(), while the log shows getValue(); a null tEnum
			// throws inside the try and is only logged.
			configurationNative.jni_CliDbSetSipConnType(tEnum.getCode());
		} catch (Exception e) {
			SDKLog.error(TAG, "zwan_CliDbSetSipConnType:", e);
		}
	}
}

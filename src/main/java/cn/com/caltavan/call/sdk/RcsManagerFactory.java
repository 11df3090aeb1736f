/*
 * Holds one instance of every SDK service and builds them all on a dedicated init thread, which
 * the first initContext call starts. That thread prepares its own Looper and wires each service to
 * a new native binding. It then signals the caller and loops, so the contact-book services built
 * with its looper handle messages there, while the rest use the app's main looper. initContext
 * waits up to three seconds for that signal. A handshake under lock makes the client init and
 * start run at most once, on whichever thread learns the build is done. Until a service is built,
 * its getter returns null.
 */
package cn.com.caltavan.call.sdk;

import android.content.Context;
import android.os.Looper;

import cn.com.caltavan.call.sdk.audioconf.AudioConference;
import cn.com.caltavan.call.sdk.audioconf.AudioConferenceNative;
import cn.com.caltavan.call.sdk.audioconf.IAudioConference;
import cn.com.caltavan.call.sdk.audioconf.IAudioConferenceNative;
import cn.com.caltavan.call.sdk.configuration.Configuration;
import cn.com.caltavan.call.sdk.configuration.ConfigurationNative;
import cn.com.caltavan.call.sdk.configuration.IConfiguration;
import cn.com.caltavan.call.sdk.configuration.IConfigurationNative;
import cn.com.caltavan.call.sdk.groupchat.GroupChatService;
import cn.com.caltavan.call.sdk.groupchat.IGroupChatNative;
import cn.com.caltavan.call.sdk.groupchat.IGroupChatService;
import cn.com.caltavan.call.sdk.message.IMessageService;
import cn.com.caltavan.call.sdk.message.IMessageServiceNative;
import cn.com.caltavan.call.sdk.message.MessageService;
import cn.com.caltavan.call.sdk.message.MessageServiceNative;
import cn.com.caltavan.call.sdk.nab.ContactAddressBook;
import cn.com.caltavan.call.sdk.nab.ExtendContact;
import cn.com.caltavan.call.sdk.nab.IContactAddressBook;
import cn.com.caltavan.call.sdk.nab.IExtendContact;
import cn.com.caltavan.call.sdk.nab.INabNative;
import cn.com.caltavan.call.sdk.nab.INabService;
import cn.com.caltavan.call.sdk.nab.IProFile;
import cn.com.caltavan.call.sdk.nab.NabNative;
import cn.com.caltavan.call.sdk.nab.NabService;
import cn.com.caltavan.call.sdk.nab.ProFile;
import cn.com.caltavan.call.sdk.nab.offline.INabOfflineNative;
import cn.com.caltavan.call.sdk.nab.offline.INabOfflineService;
import cn.com.caltavan.call.sdk.nab.offline.NabOfflineNative;
import cn.com.caltavan.call.sdk.nab.offline.NabOfflineService;
import cn.com.caltavan.call.sdk.publicaccount.IPublicAccount;
import cn.com.caltavan.call.sdk.publicaccount.IPublicAccountNative;
import cn.com.caltavan.call.sdk.publicaccount.PublicAccount;
import cn.com.caltavan.call.sdk.publicaccount.PublicAccountNative;
import cn.com.caltavan.call.sdk.register.IRegister;
import cn.com.caltavan.call.sdk.register.IRegisterNative;
import cn.com.caltavan.call.sdk.register.Register;
import cn.com.caltavan.call.sdk.register.RegisterNative;
import cn.com.caltavan.call.sdk.telephone.ITelephone;
import cn.com.caltavan.call.sdk.telephone.ITelephoneNative;
import cn.com.caltavan.call.sdk.telephone.Telephone;
import cn.com.caltavan.call.sdk.telephone.TelephoneNative;
import cn.com.caltavan.call.sdk.util.SDKAppContext;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.videoconf.IVideoConference;
import cn.com.caltavan.call.sdk.videoconf.IVideoConferenceNative;
import cn.com.caltavan.call.sdk.videoconf.VideoConference;
import cn.com.caltavan.call.sdk.videoconf.VideoConferenceNative;

/**
 * RcsManager工厂类
 * 
 */
public class RcsManagerFactory {
	protected static final String TAG = RcsManagerFactory.class.getName();

	/**
	 * Created when the class loads; the constructor does nothing, so all real setup waits for
	 * initContext.
	 */
	private static RcsManagerFactory instance = new RcsManagerFactory();

	/**
	 * Each service field stays null until the init thread builds it; initObject fills only those
	 * still null, so a value set earlier, as setNabOfflineService can do, is kept.
	 */
	private IConfiguration configuration = null;

	private IRegister register = null;

	private ITelephone telephone = null;

	private IPublicAccount publicAccount = null;

	private INabService nabService = null;

	private IProFile proFile = null;

	private IContactAddressBook contactAddressBook = null;

	private IGroupChatService groupChatService = null;
	
	private IMessageService messageService = null;
	
	private IVideoConference videoConference = null;
	
	private IAudioConference audioConference = null;
	
	private INabOfflineService nabOfflineService = null;
	
	private IExtendContact extendContact = null;

	/**
	 * Set on the first initContext call and never cleared, so it also marks that initialisation
	 * has begun; later calls only refresh the app context.
	 */
	Thread thread = null;
	/**
	 * Monitor for the initDone/startOnInitThread handshake between initContext and the init
	 * thread, separate from this object's own monitor.
	 */
	final Object lock = new Object();
	// Both guarded by lock: initDone is set once initObject has built every service, and
	// startOnInitThread hands the client start to the init thread when initContext stopped waiting.
	private boolean initDone = false;
	private boolean startOnInitThread = false;

	private RcsManagerFactory() {
	}

	/**
	 * 初始化initObject()
	 */
	public synchronized void initContext(final Context context) {

		// Runs on every call, even after init has already been started.
		SDKAppContext.setContext(context);

		if (thread == null) {
			SDKLog.startWriteLogThread();
			thread = new Thread() {
				@Override
				public void run() {
					// A RuntimeException while building services is only logged. initDone then
					// never becomes true, so nothing starts the client after the 3 s wait, and
					// Looper.loop is not reached, so the thread ends.
					try {
						initObject(context);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, "", e);
					}
				}
			};
			
			
			// Read under lock but acted on after it, so zwan_CliInit and zwan_CliStart run without
			// lock held.
			boolean ready;
			// The wait below releases only lock's monitor, not this object's, which the
			// synchronized initContext holds; the synchronized getters therefore block until
			// initContext returns.
			synchronized(lock){
				try {
					// Waits at most 3*1000 = 3000 ms for initObject to notify, then goes on
					// whether or not it finished. The thread starts while lock is held, so its
					// notify can only come once this wait has begun.
					thread.start();
					lock.wait(3*1000);
				} catch (InterruptedException e) {
					SDKLog.error(TAG, "", e);
				}
				// lock.wait can return on timeout, on notify or spuriously, so initDone, not the
				// wakeup, decides who starts the client. Example: the build takes 5 s, the wait
				// times out at 3 s, initDone is false, startOnInitThread is set, and the init
				// thread later starts the client itself.
				ready = initDone;
				if (!ready) {
					startOnInitThread = true;
				}
			}

			// If init had not finished within the wait, the init thread starts the client once it
			// has built every service. The client is initialised, then started, in that order.
			if (ready) {
				configuration.zwan_CliInit();
				configuration.zwan_CliStart();
			} else {
				// Logged even though the init thread may still finish and start the client
				// afterwards.
				SDKLog.error(TAG, "初始化失败，系统功能不正常!");
			}

		}

	}

	/**
	 * Runs only on the init thread; Looper.prepare would throw if the thread already had a looper,
	 * which a freshly created Thread does not.
	 */
	private void initObject(final Context context) {
		Looper.prepare();
		
		// Main-looper services handle their messages on the app's UI thread; sdkLooper belongs to
		// this init thread and only dispatches once Looper.loop runs below.
		Looper mainooper = context.getMainLooper();
		Looper sdkLooper = Looper.myLooper(); 

		// Must be built here because both start paths call zwan_CliInit and zwan_CliStart on it.
		if (null == configuration) {
			configuration = new Configuration(mainooper);
			IConfigurationNative configurationNative = new ConfigurationNative();

			((Configuration) configuration)
					.setConfigurationNative(configurationNative);
		}

		if (null == register) {
			register = new Register(mainooper);

			IRegisterNative registerNative = new RegisterNative();

			((Register) register).setRegisterNative(registerNative);
		}

		if (null == publicAccount) {
			publicAccount = new PublicAccount(mainooper);
			IPublicAccountNative publicAccountNative = new PublicAccountNative();
			((PublicAccount) publicAccount)
					.setPublicAccountNative(publicAccountNative);
		}

		if (null == telephone) {
			telephone = new Telephone(mainooper);
			ITelephoneNative telephoneNative = new TelephoneNative();

			((Telephone) telephone).setTelephoneNative(telephoneNative);
		}

		// The four contact-book services use sdkLooper, and each gets its own NabNative instance
		// rather than a shared one.
		if (null == nabService) {
			nabService = new NabService(sdkLooper);
			INabNative nabNative = new NabNative();

			((NabService) nabService).setNabNative(nabNative);
		}

		if (null == proFile) {
			proFile = new ProFile(sdkLooper);
			INabNative nabNative = new NabNative();

			((ProFile) proFile).setNabNative(nabNative);
		}

		if (null == contactAddressBook) {
			contactAddressBook = new ContactAddressBook(sdkLooper);
			INabNative nabNative = new NabNative();

			((ContactAddressBook) contactAddressBook).setNabNative(nabNative);
		}

		if (null == extendContact) {
			extendContact = new ExtendContact(sdkLooper);
			INabNative nabNative = new NabNative();

			((ExtendContact) extendContact).setNabNative(nabNative);
		}
		
		// Its native binding comes from NativeFactory's plain variant, a fresh object on each
		// call.
		if (null == groupChatService) {
			groupChatService = new GroupChatService(mainooper);
			IGroupChatNative groupChatNative = NativeFactory.getInstance().getGroupChatSimple();
			((GroupChatService) groupChatService).setGroupChatNative(groupChatNative);
			
		}
		
		if (null == messageService) {
			messageService = new MessageService(mainooper);
			IMessageServiceNative messageServiceNative = new MessageServiceNative();
			((MessageService) messageService).setMessageServiceNative(messageServiceNative);
			
		}
		
		if (null == videoConference) {
			videoConference = new VideoConference(mainooper);
			IVideoConferenceNative videoConferenceNative = new VideoConferenceNative();
			((VideoConference) videoConference).setVideoConferenceNative(videoConferenceNative);
		
		}
		
		if (null == audioConference) {
			audioConference = new AudioConference(mainooper);
			IAudioConferenceNative audioConferenceNative = new AudioConferenceNative();
			((AudioConference) audioConference).setAudioConferenceNative(audioConferenceNative);
		}

		if (null == nabOfflineService) {
			nabOfflineService = new NabOfflineService(mainooper);
			INabOfflineNative nabOfflineNative = new NabOfflineNative();
			((NabOfflineService) nabOfflineService).setNabOfflineNative(nabOfflineNative);
		}
		
		
		boolean startHere;
		// initDone is set and startOnInitThread read in one locked step, so exactly one side acts.
		// Either initContext saw initDone in time and starts the client, or it had set
		// startOnInitThread and this thread does.
		synchronized(lock){
			initDone = true;
			startHere = startOnInitThread;
			lock.notifyAll();
		}

		if (startHere) {
			configuration.zwan_CliInit();
			configuration.zwan_CliStart();
		}
		
		// Blocks for the life of the thread, dispatching messages for the sdkLooper services;
		// nothing here quits it.
		Looper.loop();
	}

	/**
	 * RcsManagerFactory 实例
	 */
	public static RcsManagerFactory getInstance() {
		return instance;
	}

	/**
	 * 获取 ConfigurationAPI
	 */

	public synchronized IConfiguration getConfiguration() {

		// Synchronized, unlike the getters from getNabService on, so it waits while initContext
		// holds the monitor; returns null until the init thread has built the service.
		return configuration;
	}

	/**
	 * 获取 RegisterAPI 如注册
	 */
	public synchronized IRegister getRegister() {
		return register;
	}

	/**
	 * 获取 TelephoneAPI
	 */
	public synchronized ITelephone getTelephone() {
		return telephone;
	}

	/**
	 * 获取 PublicAccountAPI
	 */
	public synchronized IPublicAccount getPublicAccount() {
		return publicAccount;
	}

	/**
	 * 获取 INabService
	 */
	public INabService getNabService() {
		// Not synchronized, so it can be read while initContext is still waiting, and it returns
		// null before the build.
		return nabService;
	}

	/**
	 * 获取 IProFile
	 */
	public IProFile getProFile() {
		return proFile;
	}

	/**
	 * 获取 IContactAddressBook
	 */
	public IContactAddressBook getContactAddressBook() {
		return contactAddressBook;
	}

	/**
	 * 获取IGroupChatService 群聊消息
	 */
	public IGroupChatService getGroupChatService() {
		return groupChatService;
	}

	/**
	 * 获取IMessageService 单聊函数
	 */
	public IMessageService getMessageService() {
		return messageService;
	}

	/**
	 * 获取 IVideoConference 如视频会议
	 */
	public IVideoConference getVideoConference() {
		return videoConference;
	}

	/**
	 * 获取 IAudioConference 如语音会议
	 */
	public IAudioConference getAudioConference() {
		return audioConference;
	}

	public INabOfflineService getNabOfflineService() {
		return nabOfflineService;
	}

	public void setNabOfflineService(INabOfflineService nabOfflineService) {
		// Can replace the offline service at any time; if set before the init thread reaches it,
		// initObject keeps this value instead of building its own.
		this.nabOfflineService = nabOfflineService;
	}
	
	
	/**
	 * 获取IExtendContact
	 */
	public IExtendContact getExtendContact() {
		return extendContact;
	}
}

/*
 * Tracks whether the device has a usable network and which transport it uses, and passes network,
 * IP address and NAT changes on to registered listeners. The private constructor runs once through
 * getInstance and picks a source. On API 24 and above that source is a ConnectivityManager
 * default-network callback. Below that it is a NotifierManager broadcast listener for three
 * connectivity and Wi-Fi actions, which re-reads the state through NetworkUtils. Both sources
 * write the three volatile flags and call notifyState only when a flag differs from its stored
 * value, while IP and NAT values are pushed in by callers through updateIp and updateNatState.
 */
package com.lanvilio.base.notifier;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责网络状态变化，ip地址变化，nat状态变化
 */
public class NetworkNotifier {

    private static final String TAG = "NetworkNotifier";

    /**
     * Last known availability, starting false, so the first callback that reports validated access
     * or any transport counts as a change and notifies listeners.
     */
    private volatile boolean mNetworkAvailable;

    private volatile boolean mMobileConnected;

    private volatile boolean mWiFiConnected;

    /**
     * Copy-on-write lists let each notify loop iterate a snapshot, so a listener may register or
     * unregister from inside its own callback without disturbing the loop.
     */
    private List<NetworkStateListener> mNetworkLsnrs = new CopyOnWriteArrayList<>();

    private List<IpAddressChangeListener> mIpLsnrs = new CopyOnWriteArrayList<>();

    private List<NatStateChangedListener> mNatStateChangeLsnrs = new CopyOnWriteArrayList<>();

    private NotifierManager.OnReceiveListener mOnReceiveListener;

    private String mIp;
    /**
     * Minus one with a null address means nothing has been reported yet; because mNatAddress
     * starts null, the first updateNatState call always notifies.
     */
    private int mNatType = -1;
    private String mNatAddress;

    private static NetworkNotifier sNetworkNotifier;

    private ConnectivityManager mConnectivityManager;

    private ConnectivityManager.NetworkCallback mNetworkCallback = null;

    private NetworkNotifier() {
        mConnectivityManager = (ConnectivityManager) AppWrapper.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback path needs API 24 for registerDefaultNetworkCallback; older releases, or a
        // missing connectivity service, fall back to broadcasts.
        if (mConnectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mNetworkCallback != null) {
                return;
            }
            YLog.i(TAG, "register NetworkCallback");
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    YLog.i(TAG, "onAvailable");
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    YLog.i(TAG, "onLosing");
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    YLog.i(TAG, "onLost");
                    // Only availability is cleared here and the transport flags keep their last
                    // values; listeners hear false only if the state was available, so repeated
                    // losses send a single notification.
                    if (mNetworkAvailable) {
                        mNetworkAvailable = false;
                        notifyState(false);
                    }
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    YLog.i(TAG, "onUnavailable");
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    YLog.i(TAG, "onCapabilitiesChanged:" + networkCapabilities.toString());
                    YLog.i(TAG, "old network info:mNetworkAvailable:" + mNetworkAvailable + ",mMobileConnected:" + mMobileConnected + ",mWiFiConnected:" + mWiFiConnected);
                    boolean wifiConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    YLog.i(TAG, "WIFI is " + (wifiConnected ? "connected" : "disconnected"));

                    boolean mobileConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    YLog.i(TAG, "Mobile is " + (mobileConnected ? "connected" : "disconnected"));

                    // Availability means the system validated internet access on this network, not
                    // merely that a link exists: a Wi-Fi link without validation gives
                    // wifiConnected true but connected false.
                    boolean connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    YLog.i(TAG, "Network is available:" + connected);

                    // Any of the three flags changing triggers a notification, but listeners
                    // receive only availability, so they can get the same value twice, for example
                    // true when validated Wi-Fi appears and true again when the transport becomes
                    // cellular.
                    if (mNetworkAvailable != connected || mMobileConnected != mobileConnected || mWiFiConnected != wifiConnected) {
                        mNetworkAvailable = connected;
                        mMobileConnected = mobileConnected;
                        mWiFiConnected = wifiConnected;
                        notifyState(mNetworkAvailable);
                    }
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    YLog.i(TAG, "onLinkPropertiesChanged");
                }
            };
            // Reports only the system's default network, so the flags describe that one network
            // rather than every connected one.
            mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
        } else {
            if (mOnReceiveListener != null) {
                return;
            }
            YLog.i(TAG, "register NetworkBroadcastReceiver");
            mOnReceiveListener = new NotifierManager.OnReceiveListener() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    YLog.i("NetworkConnectChangedReceiver", intent.getAction());
                    YLog.i(TAG, "old network info:mNetworkAvailable:" + mNetworkAvailable + ",mMobileConnected:" + mMobileConnected + ",mWiFiConnected:" + mWiFiConnected);
                    // Each broadcast re-queries the current state through NetworkUtils instead of
                    // reading intent extras, so all three actions are handled the same way.
                    boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
                    boolean useMobileNetwork = NetworkUtils.isUsingMobileNetwork(context);
                    boolean useWifiNetwork = NetworkUtils.isUsingWifiNetwork(context);
                    if (mNetworkAvailable != networkAvailable || mMobileConnected != useMobileNetwork || mWiFiConnected != useWifiNetwork) {
                        mNetworkAvailable = networkAvailable;
                        mMobileConnected = useMobileNetwork;
                        mWiFiConnected = useWifiNetwork;
                        notifyState(mNetworkAvailable);
                    }
                }
            };

            // The builder maps all three actions to this one listener and re-registers the shared
            // receiver once, at build.
            NotifierManager.Builder builder = new NotifierManager.Builder();
            builder.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            builder.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            builder.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            builder.setOnReceiveListener(mOnReceiveListener);
            builder.build();
        }
    }

    /**
     * The first call runs the constructor and so starts monitoring; registering a listener sends
     * it no current state, so it hears nothing until the next change.
     */
    public static NetworkNotifier getInstance() {
        if (sNetworkNotifier == null) {
            synchronized (NetworkNotifier.class) {
                if (sNetworkNotifier == null) {
                    sNetworkNotifier = new NetworkNotifier();
                }
            }
        }
        return sNetworkNotifier;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            YLog.e(TAG, "finalize");
            // Only the network callback is released here; the broadcast listener stays mapped in
            // NotifierManager.
            if (mNetworkCallback != null && mConnectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                mNetworkCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized void registerListener(NetworkStateListener lsnr) {
        // Null and duplicate listeners are ignored, and the size is logged either way.
        if (lsnr != null && !mNetworkLsnrs.contains(lsnr)) {
            mNetworkLsnrs.add(lsnr);
        }
        YLog.i(TAG, "register network listener size " + mNetworkLsnrs.size());
    }

    public synchronized void unregisterListener(NetworkStateListener listener) {
        mNetworkLsnrs.remove(listener);
        YLog.i(TAG, "unregisterListener size " + mNetworkLsnrs.size());
    }

    public synchronized void registerListener(IpAddressChangeListener lsnr) {
        if (lsnr != null && !mIpLsnrs.contains(lsnr)) {
            mIpLsnrs.add(lsnr);
        }
        YLog.i(TAG, "register ip listener size " + mIpLsnrs.size());
    }

    public synchronized void unregisterListener(IpAddressChangeListener listener) {
        mIpLsnrs.remove(listener);
        YLog.i(TAG, "unregister ip listener size " + mIpLsnrs.size());
    }

    public synchronized void registerListener(NatStateChangedListener listener) {
        if (listener != null && !mNatStateChangeLsnrs.contains(listener)) {
            mNatStateChangeLsnrs.add(listener);
        }
        YLog.i(TAG, "unregister nat state listener size " + mNatStateChangeLsnrs.size());
    }

    public synchronized void unregisterListener(NatStateChangedListener listener) {
        mNatStateChangeLsnrs.remove(listener);
        YLog.i(TAG, "unregister nat state listener size " + mNatStateChangeLsnrs.size());
    }

    /**
     * 网络状态变化通知
     */
    private void notifyState(boolean isNetWorkAvailable) {
        YLog.i(TAG, "notifyState available:" + isNetWorkAvailable);
        for (NetworkStateListener lsnr : mNetworkLsnrs) {
            lsnr.onNetworkStateChanged(isNetWorkAvailable);
        }
    }

    /**
     * 更新ip地址，变化时通知监听者
     */
    public synchronized void updateIp(String ip) {
        if (mIp == null || !mIp.equals(ip)) {
            YLog.i(TAG, "updateIp " + ip);
            mIp = ip;
            for (IpAddressChangeListener lsnr : mIpLsnrs) {
                lsnr.onIpAddressChanged(mIp);
            }
        }
    }

    /**
     * 更新nat状态
     */
    public synchronized void updateNatState(int natType, String natAddress) {
        // A change in either field notifies with both values: (2, "a") notifies, (2, "a") again
        // does not, (3, "a") does; a stored null address makes every later call notify until a
        // non-null one is stored.
        if (mNatType != natType || mNatAddress == null || !mNatAddress.equals(natAddress)) {
            mNatType = natType;
            mNatAddress = natAddress;
            for (NatStateChangedListener lsnr : mNatStateChangeLsnrs) {
                lsnr.onNatStateChanged(mNatType, mNatAddress);
            }
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isNetWorkAvailable);
    }

    public interface IpAddressChangeListener {
        void onIpAddressChanged(String ip);
    }

    public interface NatStateChangedListener {
        /**
         * @param natType    nat类型
         * @param natAddress 地址
         */
        void onNatStateChanged(int natType, String natAddress);
    }
}

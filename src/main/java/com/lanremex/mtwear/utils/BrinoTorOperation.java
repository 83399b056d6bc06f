/*
 * Bridges the app and the game SDK through one shared instance. initSdk initializes the SDK with
 * an activity, writes a game-prepare command to the device and registers the SDK callbacks. Game
 * list clicks open a detail screen, and games are started through the SDK. Device events arrive as
 * BrinoTorGameEvent objects and process routes them, either as motion samples fed to the SDK or as
 * status changes. sendGameStatus writes the SDK's current game id and a status back to the device,
 * and initSdk must run before startGameList because it stores the activity that call uses.
 */
package com.lanremex.mtwear.utils;

import android.app.Activity;
import android.content.Intent;

import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.BrinoTorGameEvent;
import com.lanremex.mtwear.function.device.TMGameDetailActivity;
import com.brinotor.smlib.interfaces.IGameGSonsorListener;
import com.brinotor.smlib.interfaces.ISMGameListItemClickListener;
import com.brinotor.smlib.interfaces.ISMGameOpenListener;
import com.brinotor.smlib.interfaces.BrinoTorManager;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.ys.module.log.LogUtils;

/**
 * 第十米 sdk操作
 */
public class BrinoTorOperation {
    /**
     * Set only by initSdk, and startGameList launches the list from this activity, so it is null
     * until initSdk runs.
     */
    private Activity activity;

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches Holder, under the
     * JVM's class-initialization locking.
     */
    private static class Holder {
        private static final BrinoTorOperation INSTANCE = new BrinoTorOperation();
    }

    public static BrinoTorOperation getInstance(){
        return Holder.INSTANCE;
    }

    public void initSdk(Activity activity){
        this.activity = activity;
        //初始化SDK
        final BrinoTorManager tManager = BrinoTorManager.Companion.getInstance();
        tManager.init(activity);
        //通知设备准备游戏
        NotifyWriteUtils.getInstance().write(CommandUtils.setGamePrepare());
        //监听回调
        setListener();
    }

    public void startGameList(){
        //打开游戏列表页面
        final BrinoTorManager tManager = BrinoTorManager.Companion.getInstance();
        tManager.startGameList(activity);
    }

    private void setListener(){
        //监听点击游戏列表接口回调
        final BrinoTorManager tManager = BrinoTorManager.Companion.getInstance();
        // The SDK passes its own activity here, which shadows the field, so the detail screen
        // starts from the SDK's current screen and gets the game under the "smGameInfo" extra.
        tManager.setGameListItemClickListener(new ISMGameListItemClickListener() {
            @Override
            public void gameItemClick(Activity activity, SMGameInfo smGameInfo) {
                Intent intent=new Intent(activity, TMGameDetailActivity.class);
                intent.putExtra("smGameInfo",smGameInfo);
                activity.startActivity(intent);
            }
        });

        // Only openGSensor reacts, by resending the prepare command; the other three callbacks do
        // nothing.
        tManager.setGameGSonsorListener(new IGameGSonsorListener() {
            @Override
            public void openGSensor(int timeMill) {
                //重新通知设备准备游戏
                NotifyWriteUtils.getInstance().write(CommandUtils.setGamePrepare());
            }

            @Override
            public void closeGSensor(int timeMill) {
            }

            @Override
            public void closeGame() {
            }

            @Override
            public void jsVirtualKeys(int keyCode) {
            }
        });
    }

    public void startSMGame(Activity activity, SMGameInfo smGameInfo){
        // The open result is only logged; nothing retries or reports a failed start.
        BrinoTorManager.Companion.getInstance().startGame(smGameInfo,activity, new ISMGameOpenListener() {
            @Override
            public void openResult(boolean result) {
                //游戏是否已开启
                LogUtils.i("游戏是否已开启:"+result);
            }
        });
    }

    public void process(BrinoTorGameEvent brinoTorGameEvent){
        LogUtils.i("brinoTorGameEvent="+brinoTorGameEvent.toString());
        // Keys other than 1 and 2 fall through and are ignored.
        switch (brinoTorGameEvent.getKey()){
            case 1://传感器数据交给SDK处理
                BrinoTorManager tManager = BrinoTorManager.Companion.getInstance();
                // Reads the first getAxisGroup() samples of the list, so the list must hold at
                // least that many entries; each x/y/z triple goes to movePlayer with the first
                // argument fixed at 1.
                for (int i=0; i<brinoTorGameEvent.getAxisGroup(); i++) {
                    tManager.movePlayer(1,brinoTorGameEvent.getList().get(i).getxAxis(),
                            brinoTorGameEvent.getList().get(i).getyAxis(),
                            brinoTorGameEvent.getList().get(i).getzAxis());
                }
                break;
            case 2://app 自行处理
                LogUtils.i("设备主动更改游戏状态:"+brinoTorGameEvent.getStatus());
                if (brinoTorGameEvent.getStatus()==4) {//close
                    BrinoTorManager.Companion.getInstance().closeGameActivity();
                }
                break;
        }
    }

    /**
     * The game id is read from the SDK at call time, so this belongs after a game has started;
     * status is passed through unchanged.
     */
    public void sendGameStatus(int status){
        NotifyWriteUtils.getInstance().write(CommandUtils.
                setGameStatus(BrinoTorManager.Companion.getInstance().getGId(), status));
    }
}

/*
 * Runs four hold-to-talk buttons: a press starts a dotted status animation in that button's label,
 * and the release measures how long it was held. Holds of 1.5 s or less are refused; longer ones
 * on the first two buttons play a random dog or cat clip from the assets, and on the other two
 * show a random sentence. recordReady, recordAllowed, recordButton and buttonIndex are shared by
 * both touch listeners and the text helpers, and buttonIndex also chooses which of four labels
 * showText writes to. onCreateView must inflate rootView before setupButtons, which returns early
 * without it.
 */
package com.rensavik.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rensavik.jiuyuan.R;
import com.rensavik.util.AppUtils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RecordFragment extends Fragment {
	
	/**
	 * Stays null until onCreateView; setupButtons and showTextTimed return early while it is.
	 */
	private View rootView =null;
	
	/**
	 * Wall-clock milliseconds of the last accepted press, subtracted on release to get the hold
	 * time.
	 */
	long recordStartTime = 0;
	
	/**
	 * stopTimer cancels and nulls this, since a cancelled Timer cannot schedule again;
	 * startRecordAnimation then makes a new one.
	 */
	private Timer timer=null;
	
	//动画刷新 播放内容 索引
	private int tipIndex = 0;
	
	//标记 可以录音 不可以录音
	private boolean recordReady = true;
	
	//按下时不能录音 则忽略 抬起事件
	private boolean recordAllowed = true;
	
	//最近一次开始录音的按键 只有它的抬起事件会被处理
	private View recordButton = null;
	
	//用户 点击了几号按钮
	private int buttonIndex = 0;

	//设置 是否可以录音
	private void setRecordReady(boolean ready) {
		// Clearing readiness leaves recordAllowed as it is; only becoming ready resets it, so a
		// refused press's release stays ignored until the current round ends.
		recordReady = ready;
		if(recordReady)
			recordAllowed = true;
	}
	
	//延时显示文字
	private void showTextDelayed(final String text,final float sec) {
		// Seconds become milliseconds, e.g. 0.5f schedules the text 500 ms later; a zero or
		// negative delay shows nothing.
		if(sec > 0.0f) {
			new Timer().schedule(new TimerTask() {
				public void run() {
					RecordFragment.this.showText(text);
				}
			}, (long)(sec * 1000.0f));
		}
	}
	
	//显示文字
	private void showTextTimed(final String text,final long sec) {
		// Nothing is shown until the view exists.
		if(rootView==null){
			return ;
		}
		showText(text);
		if(sec > 0L) {
			new Timer().schedule(new TimerTask() {
				public void run() {
				}
			}, sec * 1000L);
		}
		
	}
	
	//开始录音动画循环
	private void startRecordAnimation() {
		if(timer==null){
			timer=new Timer();
		}
		// First tick after 500 ms, then every 500 ms until stopTimer. tipIndex is never reset, so
		// a new round continues the four-step cycle where the last one stopped, e.g. tipIndex 5
		// gives 5 % 4 = 1, the two-dot text.
		timer.schedule(new TimerTask() {
			
			public void run() {
				String strShow = "";
				System.out.println("m_nTipIdx = "+tipIndex);
				if(tipIndex%4 == 0) {
					strShow = "正在录制.";
				} else if(tipIndex%4 == 1) {
					strShow = "正在录制..";
				} else if(tipIndex%4 == 2) {
					strShow = "正在录制....";
				} else if(tipIndex%4 == 3) {
					strShow = "正在录制..";
				}
				
				showText(strShow);
				
		
				
				tipIndex++;
			}

		}, 500L, 500L);
	};
	
	//停止动画循环
	private void stopTimer() {
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	
	private void setupButtons() {
		if(rootView==null)
			return ;
		final Button btn1 = (Button) rootView.findViewById(R.id.btn1);
		final Button btn2 = (Button) rootView.findViewById(R.id.btn2);
		final Button btn3 = (Button) rootView.findViewById(R.id.btn3);
		final Button btn4 =(Button) rootView.findViewById(R.id.btn4);

		// Replaces any timer left from a previous view; startRecordAnimation reuses it while it is
		// not null.
		timer=new Timer();
		//初始化事件
		//语音翻译按键
		View.OnTouchListener onTouchListener1 = new View.OnTouchListener() {
			
			// Shared by btn1 and btn2; the press sets buttonIndex to 0 or 1, which later selects
			// both the label and the dog or cat list.
			public boolean onTouch(View v, MotionEvent event) {
				// A press is taken only when recordReady. A refused press's release is ignored:
				// another button's is not recordButton's, and for recordButton recordAllowed is
				// cleared.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {			//按下录制
					if(recordReady) {
						recordStartTime = System.currentTimeMillis();
						recordButton = v;
						
						if(v == btn1) {
							buttonIndex = 0;
						}
						if(v == btn2){
							buttonIndex = 1;
						}
						
						startRecordAnimation();
						setRecordReady(false);
					} else {
						AppUtils.showToast("请稍后录音");
						if(v == recordButton)
							recordAllowed = false;
						return false;
					}
				}
				
				// ACTION_CANCEL is handled like a release, so a cancelled gesture still ends the
				// round instead of leaving the animation running.
				if(event.getAction() == MotionEvent.ACTION_UP ||	//抬起 翻译 播放
						event.getAction() == MotionEvent.ACTION_CANCEL){
					if(recordAllowed && v == recordButton) {
						long durationMills = System.currentTimeMillis() - recordStartTime;
						// Hold time in seconds, e.g. 1200 ms gives 1.2, which is 1.5 or less and
						// so is refused as too short.
						double duration = durationMills/1000.0;
						System.out.println(" ACTION_BUTTON_PRESS " + duration);
						if(duration <= 1.5) {
							showTextTimed("您录制的时间太短", 2);
							// A too-short hold makes the fragment ready again at once and stops
							// the animation.
							setRecordReady(true);
							stopTimer();
						} else {
							stopTimer();
							showText("正在智能翻译..");
							showTextDelayed("翻译播放中...",0.5f);
							// Stays not ready while the clip plays; the player's completion
							// listener restores readiness.
							setRecordReady(false);
							playRandomSound();
						}

					} else {
						return false;
					}
				}
				// Every path returns false, so the event is not consumed and the Button's own
				// touch handling still runs.
				return false;
			}
			
		};
		//语句翻译按键
		View.OnTouchListener onTouchListener2 = new View.OnTouchListener() {
			
			// Same flow as the first listener, for btn3 and btn4 (buttonIndex 2 or 3), but a long
			// enough hold shows a sentence instead of playing a sound.
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {	 //按下录音
					if(recordReady) {
						if(v == btn3) {
							buttonIndex = 2;
						}
						if(v == btn4){
							buttonIndex = 3;
						}
						recordStartTime = System.currentTimeMillis();
						recordButton = v;
						startRecordAnimation();
						setRecordReady(false);
						
					} else {
						AppUtils.showToast("请稍后录音");
						if(v == recordButton)
							recordAllowed = false;
						return false;
					}
				}
				
				if(event.getAction() == MotionEvent.ACTION_UP ||	//抬起 翻译 播放
						event.getAction() == MotionEvent.ACTION_CANCEL){
					if(recordAllowed && v == recordButton) {
						long durationMills = System.currentTimeMillis() - recordStartTime;
						double duration = durationMills/1000.0;
						System.out.println(" ACTION_BUTTON_PRESS " + duration);
						if(duration <= 1.5) {
							showTextTimed("您录制的时间太短", 2);
							setRecordReady(true);
							stopTimer();
						} else {
							stopTimer();
							showText("正在智能翻译..");
							setRecordReady(false);
							showRandomSentence();
						}

					} else {
						return false;
					}
				}
				return false;
			}
			
		};
		btn1.setOnTouchListener(onTouchListener1);
		btn2.setOnTouchListener(onTouchListener1);
		btn3.setOnTouchListener(onTouchListener2);
		btn4.setOnTouchListener(onTouchListener2);
	}
	
	//播放 狗 或 猫 叫的声音 音频 文件名
	private void playRandomSound() {

		String[] dogSounds = new String[] {
				"dog_you_gou_jiao_ao_ao_sheng",
				"dog_xiong_meng_de_gou",
				"dog_xiao_jin_mao_gou_jiao_sheng",
				"dog_xiao_gou_wu_yan",
				"dog_xiao_gou_wu_yan_jiao_sheng",
				"dog_xiao_gou_pao_xiao",
				"dog_xiao_gou_pao_bu_chuan_qi_sheng",
				"dog_xiao_gou_ai_hao",
				"dog_tai_di_gou",
				"dog_san_zhong_gou_hu_xiang_dui_jiao_huan",
				"dog_san_lian_wang",
				"dog_qun_gou_pao_xiao",
				"dog_jing_gao_mo_sheng_ren",
				"dog_gou_xiu_sheng_yin",
				"dog_gou_tiao_xin_de_jiao_sheng",
				"dog_gou_tian_shui_de_sheng_yin",
				"dog_gou_shou_shang_de_jiao_sheng",
				"dog_gou_heng_heng",
				"dog_gou_gou_chuan_cu_qi",
				"dog_gou_fen_nu",
				"dog_gou_e_hen_hen_de_jiao_sheng",
				"dog_gou_bei_da_de_can_jiao_sheng",
				"dog_gou_bao_bao",
				"dog_duo_zhi_gou_jiao_han_sheng",
				"dog_dog_zang_ao_jiao",
				"dog_da_lang_gou",
				"dog_da_lang_gou_jiao_sheng",
				"dog_bo_mei_quan",
				"dog_bo_mei_gou",
				"dog_bei_da_can_jiao"
		};
		String[] catSounds = new String[] {
				"cat_zhi_qi_de_xiao_mao",
				"cat_you_mao_jiao",
				"cat_you_mao_jiao_sheng",
				"cat_you_hao_de_mao_jiao_sheng",
				"cat_yi_qun_mao_da_jia",
				"cat_ye_mao_jiao",
				"cat_xiong_hen_de_mao",
				"cat_xiong_hen_de_mao_jiao_sheng",
				"cat_xiao_nai_mao",
				"cat_xiao_mao_e_le",
				"cat_shan_mao_jiao_sheng",
				"cat_mu_mao_fa_qing",
				"cat_mei_zhou_ye_mao_xiong_jiao_sheng",
				"cat_mao_qiu_an_wei",
				"cat_mao_qiang_shi_wu",
				"cat_mao_pao_xiao",
				"cat_mao_fa_qing",
				"cat_mao_da_jia",
				"cat_mao_da_hu",
				"cat_mao_da_hu_lu_sheng",
				"cat_mao_chuan_xi",
				"cat_lao_mao_jiao",
				"cat_ke_lian_de_mao",
				"cat_ke_ai_de_mao",
				"cat_ji_e_de_mao",
				"cat_he_lao_shu_de_mao_jiao",
				"cat_gong_mao_fa_qing",
				"cat_gang_chu_sheng_de_xiao_mao",
				"cat_fen_nu_de_mao",
				"cat_bo_si_mao_de_jiao_sheng"
		};
		String[] otherSounds = new String[] {};
		
		String[] m_res = dogSounds;
		
		// buttonIndex 0 picks the dog list and 1 the cat list; only the first listener calls this,
		// after setting one of those two values.
		if(buttonIndex==0) {
			m_res = dogSounds;
		} else {
			m_res = otherSounds;
		}
		
		if(buttonIndex==1) {				//选中猫的按键
			m_res = catSounds;
		}
		
		
		Random random = new Random();
		// Draws any index of the list, e.g. 0 to 29 for the 30 dog names.
		int nNum = random.nextInt(m_res.length);
		System.out.println(" nNum = "+nNum + "m_res.length = "+m_res.length);

		int nIdx = nNum;
		System.out.println(" nIdx == "+nIdx);
		if(nIdx >= m_res.length || nIdx < 0) {
		} else {
			try {
				final String soundName = m_res[nIdx];
				MediaPlayer mp = new MediaPlayer();
				// openFd gives the asset as a region of a larger file, so the player gets its
				// offset and length; the descriptor can be closed once setDataSource has taken it.
				AssetFileDescriptor afd = getActivity().getAssets().openFd(soundName+".mp3");
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				// prepare blocks until the clip is ready, and it runs on the UI thread here
				// because the touch listener calls this method.
				mp.prepare();
				mp.start();
				// On completion the player is released and readiness restored, ending the round
				// with the long-press hint.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		             @Override
		             public void onCompletion(MediaPlayer arg0) {
		            	 arg0.release();
		            	 setRecordReady(true);
		            	showLongPressHint();
		             }
			    });
				
			} catch (Exception e) {
				e.printStackTrace();
			}


			
		}
	}

	//显示 随机 话术 文字
	private void showRandomSentence() {
		// The first 18 sentences appear twice, differing at most in trailing spaces, so each is
		// drawn with chance 2/58 against 1/58 for each of the last 22.
		String[] m_res = new String[] { 
				"我饿了，快给我点好吃的", 
				"我好想你呀", 
				"今天我想出去玩 ", 
				"你陪我玩一会儿吧", 
				"我好困，我要睡觉啦", 
				"昨天的香肠真好吃 ",
				"我要吃隔壁小王的火腿肠 ", 
				"今天你真好看 ", 
				"主人，你身上的味道我好喜欢 ", 
				"主人，带我出去玩", 
				"主人，我要参加跑步比赛 ",
				"昨天做梦梦到了小美，嘿嘿嘿",
				"呵呵",
				"我今天好看吗",
				"在家好无聊，吃吃睡睡 ",
				"你要是每天都陪着我玩就好了", 
				"我是个聪明的小笨蛋", 
				"你真是个小可爱", 
				
				"我饿了，快给我点好吃的", 
				"我好想你呀", 
				"今天我想出去玩", 
				"你陪我玩一会儿吧", 
				"我好困，我要睡觉啦",
				"昨天的香肠真好吃", 
				"我要吃隔壁小王的火腿肠", 
				"今天你真好看", 
				"主人，你身上的味道我好喜欢", 
				"主人，带我出去玩", 
				"主人，我要参加跑步比赛", 
				"昨天做梦梦到了小美，嘿嘿嘿", 
				"呵呵",
				"我今天好看吗",
				"在家好无聊，吃吃睡睡", 
				"你要是每天都陪着我玩就好了", 
				"我是个聪明的小笨蛋", 
				"你真是个小可爱",
				
				"我想要个大房子",
				"今天还带我去花园玩吗", 
				"我好想隔壁的咪咪妹妹", 
				"没我的的陪伴，你会孤单的", 
				"想陪你去看海",
				"给我一块地毯，我可以打滚一天", 
				"我想换个口味的粮食", 
				"不想做太监，不许把我阉掉哦", 
				"你睡觉的时候鼾声很大", 
				"冬天给我个暖和的被窝", 
				"要尿尿，好急", 
				"蹭你是喜欢你的哦", 
				"我为什么抓不到自己的尾巴", 
				"吃得好才会睡得好", 
				"喜欢我就抱抱我",
				"不想一个人在家", 
				"今天我把拖鞋叼走了，快夸我", 
				"哈哈哈，想知道我为什么怎么开心吗",
				"我闻到你身上有异性的气息",
				"今天我跟阳台上的小鸟聊了一天",
				"喜欢下雨天，你在房间，我在你身边",
				"草坪上去晒太阳好不好" 
			};

		Random random = new Random();
		// Draws any index of this list.
		int nNum = random.nextInt(m_res.length);
		System.out.println(" nNum = "+nNum + "m_res.length = "+m_res.length);

		int nIdx = nNum;
		System.out.println(" nIdx == "+nIdx);
		if(nIdx >= m_res.length || nIdx < 0) {
			
		} else {
			showText(m_res[nIdx]);
			// Readiness returns as soon as the sentence is shown, with no wait.
			setRecordReady(true);
		}
	}
	//提示长按按钮录音的话
	private void showLongPressHint() {
		showText("长按按钮开始录音 \n 松开后开始翻译"); 
	}
	//显示翻译录音 翻译播放中提示
	private void showText(final String text) {
		// Called from Timer threads too, so the view is changed on the UI thread; the label is
		// picked when the Runnable runs. Once the fragment has left its activity there is nothing
		// to show on.
		FragmentActivity activity = getActivity();
		if(activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				int resId = 0;
				if(buttonIndex == 0) {
					resId = R.id.showText1;
				} else if(buttonIndex == 1){
					resId = R.id.showText2;
				} else if(buttonIndex == 2){
					resId = R.id.showText3;
				} else if(buttonIndex == 3){
					resId = R.id.showText4;
				}
				
				// When no view matches resId, label is null and the text is dropped.
				TextView label = (TextView) rootView.findViewById(resId);
				if(label != null)
					label.setText(text);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView's setupButtons makes a new timer.
		stopTimer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is set before setupButtons, which needs it; attachToRoot is false because the
		// returned view is added to the container by the fragment manager.
		rootView = inflater.inflate(
				R.layout.fragment_frist, container, false);
		setupButtons();
		return rootView;
	}
}

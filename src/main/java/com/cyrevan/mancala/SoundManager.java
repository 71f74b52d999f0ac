/*
 * Wraps a SoundPool that plays short clips by an index the caller chooses. initSounds must come
 * first, as it creates the pool and the index map; addSound loads a raw resource and records the
 * pool's sound id under the index, and release frees the pool.
 */
package com.cyrevan.mancala;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
		    private SoundPool mSoundPool; 
		    private HashMap<Integer, Integer> mSoundPoolMap; 
		    private AudioManager  mAudioManager;
		    private Context mContext;
	
		    public void initSounds(Context theContext) { 
		         mContext = theContext;
		         // At most four clips play at once, on the music stream.
		         mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); 
		         mSoundPoolMap = new HashMap<Integer, Integer>(); 
		         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		    } 
		    
		    public void addSound(int Index,int SoundID)
		    {
		            mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
		    }

		    public void playSound(int index) {
		            float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		           // An index never passed to addSound makes get return null, and unboxing that
		           // null throws NullPointerException.
		           mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
		    }
		    
		    public void release() {
		            mSoundPool.release();
		    }

		    public void playLoopedSound(int index) {
		            float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		           // A loop count of -1 makes the clip repeat without end.
		           mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
		    }
		    
}

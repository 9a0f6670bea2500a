package app.device

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.telecom.Call
import android.telecom.VideoProfile

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
class AudioRouter(private val context: Context) {
    private var audioManager: AudioManager? = null

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE)
                as AudioManager
    }

    fun enableSpeaker() {
        if (audioManager != null) {
            // Puts the audio system into in-call mode before switching the speakerphone on.
            audioManager?.run {
                mode = AudioManager.MODE_IN_CALL
                isSpeakerphoneOn = true
            }
        }
    }

    /** Answers the current call, audio only, on the speaker. */
    fun acceptCall() {
        currentCall?.let {
            it.answer(VideoProfile.STATE_AUDIO_ONLY)
            enableSpeaker()
        }
    }

    /** Ends the current call; an incoming and an outgoing call end alike. */
    fun disconnectCall(incoming: Boolean) {
        currentCall?.disconnect()
    }

    companion object {
        /**
         * Shared by every instance; holds whichever call was last stored here, or null.
         */
        @JvmField var currentCall  : Call? = null
    }
}

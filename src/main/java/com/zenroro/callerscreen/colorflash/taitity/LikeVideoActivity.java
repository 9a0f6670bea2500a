/*
 * Shows eight looping video previews in four pairs. Each pair has a PenVideoView and a
 * RelativeLayout that takes its taps, and all eight play the raw clip R.raw.rose2. onCreate looks
 * up every view and hands each pair to setupVideo, which sets the clip, loops it, mutes it on
 * request and makes the container open LoveSetActivity for that clip. Players named one play with
 * sound and players named two are muted. onPause stops all eight players, and the back view gets a
 * LikeVideoCloseListener bound to this activity.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView;

import app.dongtai.call.LikeVideoCloseListener;


import kotlin.jvm.internal.Intrinsics;

public final class LikeVideoActivity extends AppCompatActivity {
    public RelativeLayout rootLayout;

    /**
     * The eight players are named by slot (one or two) and pair number (1 to 4); each stays null
     * until onCreate binds it.
     */
    public PenVideoView video_one1, video_two1, video_one2, video_two2, video_one3, video_two3, video_one4,video_two4;
    /**
     * Tap targets match the players by name, so video_one_viewN opens the clip of video_oneN, and
     * the same holds for the two slots.
     */
    public RelativeLayout video_one_view1, video_two_view1, video_one_view2, video_two_view2, video_one_view3, video_two_view3, video_one_view4,video_two_view4;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must run before any findViewById below, or every lookup would return null
        // and fail its check.
        setContentView(R.layout.activity_like_video);
        rootLayout = findViewById(R.id.like_layout);

        findViewById(R.id.back).setOnClickListener(new LikeVideoCloseListener(this));

        // Each lookup is checked at once, and a view missing from the layout throws an
        // IllegalStateException naming the lookup, so all sixteen fields are set once this block
        // finishes.
        View view = findViewById(R.id.video_one1);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_one1)");
        this.video_one1 = (PenVideoView) view;

        view = findViewById(R.id.video_one_view1);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_one_view1)");
        this.video_one_view1 = (RelativeLayout) view;

        view = findViewById(R.id.video_two1);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_two1)");
        this.video_two1 = (PenVideoView) view;

        view = findViewById(R.id.video_two_view1);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_two_view1)");
        this.video_two_view1 = (RelativeLayout) view;

        view = findViewById(R.id.video_one2);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_one2)");
        this.video_one2 = (PenVideoView) view;

        view = findViewById(R.id.video_one_view2);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_one_view2)");
        this.video_one_view2 = (RelativeLayout) view;

        view = findViewById(R.id.video_two2);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_two2)");
        this.video_two2 = (PenVideoView) view;

        view = findViewById(R.id.video_two_view2);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_two_view2)");
        this.video_two_view2 = (RelativeLayout) view;

        view = findViewById(R.id.video_one3);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_one3)");
        this.video_one3 = (PenVideoView) view;

        view = findViewById(R.id.video_one_view3);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_one_view3)");
        this.video_one_view3 = (RelativeLayout) view;

        view = findViewById(R.id.video_two3);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_two3)");
        this.video_two3 = (PenVideoView) view;

        view = findViewById(R.id.video_two_view3);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_two_view3)");
        this.video_two_view3 = (RelativeLayout) view;

        view = findViewById(R.id.video_one4);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_one4)");
        this.video_one4 = (PenVideoView) view;

        view = findViewById(R.id.video_one_view4);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_one_view4)");
        this.video_one_view4 = (RelativeLayout) view;

        view = findViewById(R.id.video_two4);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<PenVideoView>(R.id.video_two4)");
        this.video_two4 = (PenVideoView) view;

        view = findViewById(R.id.video_two_view4);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<RelativeLayout>(R.id.video_two_view4)");
        this.video_two_view4= (RelativeLayout) view;


        // Pairs are set up in a fixed order: one1, two1, one2, two2 and so on through two4. Each
        // step re-checks that both of its fields are set; a missing one throws naming that field
        // and leaves every later pair unconfigured.
        PenVideoView penVideoView = this.video_one1;
        // Any value other than 2 leaves sound on, and this variable is set back to 1 before each
        // first player.
        int mode = 1;
        if (penVideoView != null) {
            RelativeLayout relativeLayout = this.video_one_view1;
            if (relativeLayout != null) {
                setupVideo(penVideoView, R.raw.rose2, mode, relativeLayout);
                penVideoView = this.video_two1;
                if (penVideoView != null) {
                    relativeLayout = this.video_two_view1;
                    if (relativeLayout != null) {
                        // The literal 2 mutes the second player of pair one, so only the first
                        // player of each pair is heard.
                        setupVideo(penVideoView, R.raw.rose2, 2, relativeLayout);

                        penVideoView = this.video_one2;

                        if (penVideoView != null) {
                            relativeLayout = this.video_one_view2;

                            if (relativeLayout != null) {
                                mode = 1;
                                // The first player of pair two plays with sound.
                                setupVideo(penVideoView, R.raw.rose2, mode, relativeLayout);

                                penVideoView = this.video_two2;
                                if (penVideoView != null) {
                                    relativeLayout = this.video_two_view2;
                                    if (relativeLayout != null) {
                                        // The second player of pair two is muted the same way as
                                        // in pair one.
                                        setupVideo(penVideoView, R.raw.rose2, 2, relativeLayout);

                                        penVideoView = this.video_one3;

                                        if (penVideoView != null) {
                                            relativeLayout = this.video_one_view3;

                                            if (relativeLayout != null) {
                                                mode = 1;
                                                // The first player of pair three plays with sound.
                                                setupVideo(penVideoView, R.raw.rose2, mode, relativeLayout);

                                                penVideoView = this.video_two3;
                                                if (penVideoView != null) {
                                                    relativeLayout = this.video_two_view3;
                                                    if (relativeLayout != null) {
                                                        // The second player of pair three is muted.
                                                        setupVideo(penVideoView, R.raw.rose2, 2, relativeLayout);

                                                        penVideoView = this.video_one4;

                                                        if (penVideoView != null) {
                                                            relativeLayout = this.video_one_view4;

                                                            if (relativeLayout != null) {
                                                                mode = 1;
                                                                // The first player of pair four plays with sound.
                                                                setupVideo(penVideoView, R.raw.rose2, mode, relativeLayout);

                                                                penVideoView = this.video_two4;
                                                                if (penVideoView != null) {
                                                                    relativeLayout = this.video_two_view4;
                                                                    if (relativeLayout != null) {
                                                                        // Here the mute goes through the variable set to 2
                                                                        // instead of a literal, with the same effect as the
                                                                        // other muted calls.
                                                                        mode = 2;
                                                                        setupVideo(penVideoView, R.raw.rose2, mode, relativeLayout);
                                                                    } else {
                                                                        // The else branches unwind the checks from the
                                                                        // innermost pair outward, and each one throws naming
                                                                        // the field that was null.
                                                                        Intrinsics.throwUninitializedPropertyAccessException("video_two_view4");
                                                                        throw null;
                                                                    }

                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("video_two4");
                                                                    throw null;
                                                                }


                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("video_one_view4");
                                                                throw null;
                                                            }

                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("video_one4");
                                                            throw null;
                                                        }


                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("video_two_view3");
                                                        throw null;
                                                    }


                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("video_two3");
                                                    throw null;
                                                }




                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("video_one_view3");
                                                throw null;
                                            }

                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("video_one3");
                                            throw null;
                                        }


                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("video_two_view2");
                                        throw null;
                                    }


                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("video_two2");
                                    throw null;
                                }




                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("video_one_view2");
                                throw null;
                            }

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("video_one2");
                            throw null;
                        }


                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("video_two_view1");
                        throw null;
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("video_two1");
                    throw null;
                }




            } else {
                Intrinsics.throwUninitializedPropertyAccessException("video_one_view1");
                throw null;
            }


        } else {
            // This is the outermost failure: with video_one1 null, no pair is set up.
            Intrinsics.throwUninitializedPropertyAccessException("video_one1");
            throw null;
        }

    }

    /**
     * Points the view at raw resource videoRaw and loops it. mode == 2 mutes the loop, and any
     * other mode plays with sound.
     */
    public final void setupVideo(VideoView videoView, final int videoRaw, final int mode, RelativeLayout relativeLayout) {
        // A null view skips all setup and ends in throwNpe below.
        if (videoView != null) {
            StringBuilder append = new StringBuilder("android.resource://").append(getPackageName()).append('/');
            append.append(videoRaw);
            videoView.setVideoURI(Uri.parse(append.toString()));
            // A later setOnPreparedListener replaces this one, which is how mode 2 swaps in the
            // muted variant below.
            videoView.setOnPreparedListener(LoopPreparedListener.loopPlayer);
            // The completion listener restarts the player at the end of the clip, alongside the
            // setLooping call made once it is prepared.
            videoView.setOnCompletionListener(LoopCompletionListener.INSTANCE);
            // After a playback error the player is reset and the view stopped, with no retry.
            videoView.setOnErrorListener(new ResetOnErrorListener(videoView));
            if (mode == 2) {
                // For mode 2, mutedLoopPlayer (whose own mode field is 1) replaces loopPlayer;
                // with mode 1 the sound-on listener set above stays in place.
                videoView.setOnPreparedListener(LoopPreparedListener.mutedLoopPlayer);
            }
            // The tap target is the container passed in, not the video view, and each listener
            // keeps its own clip id through the captured videoRaw.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // love_videoraw carries the int resource id, which is R.raw.rose2 for every
                    // call made in onCreate, and love_videotype carries the string love_videotype
                    // itself.
                    LikeVideoActivity.this.startActivity(new Intent(LikeVideoActivity.this, LoveSetActivity.class).putExtra("love_videoraw", videoRaw).putExtra("love_videotype", "love_videotype"));
                    // Runs after startActivity and returns at once, because this activity is never
                    // null here.
                    ensureActivity(LikeVideoActivity.this);
                }
            });
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onPause() {
        // super.onPause runs first, then the players are stopped in the same order onCreate set
        // them up.
        super.onPause();

        // stopPlayback stops and releases each view's MediaPlayer; a null field throws naming
        // itself and leaves the players after it running.
        VideoView videoView = this.video_one1;
        if (videoView != null) {
            videoView.stopPlayback();

            videoView = this.video_two1;
            if (videoView != null) {
                videoView.stopPlayback();

                videoView = this.video_one2;
                if (videoView != null) {
                    videoView.stopPlayback();

                    videoView = this.video_two2;
                    if (videoView != null) {
                        videoView.stopPlayback();

                        videoView = this.video_one3;
                        if (videoView != null) {
                            videoView.stopPlayback();

                            videoView = this.video_two3;
                            if (videoView != null) {
                                videoView.stopPlayback();

                                videoView = this.video_one4;
                                if (videoView != null) {
                                    videoView.stopPlayback();

                                    videoView = this.video_two4;
                                    if (videoView != null) {
                                        // After this last call, all eight players are stopped.
                                        videoView.stopPlayback();


                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("video_two4");
                                        throw null;
                                    }

                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("video_one4");
                                    throw null;
                                }

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("video_two3");
                                throw null;
                            }

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("video_one3");
                            throw null;
                        }



                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("video_two2");
                        throw null;
                    }


                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("video_one2");
                    throw null;
                }


            } else {
                Intrinsics.throwUninitializedPropertyAccessException("video_two1");
                throw null;
            }


        } else {
            Intrinsics.throwUninitializedPropertyAccessException("video_one1");
            throw null;
        }

    }

    /**
     * Returns when given an activity; for null, throwing null raises a NullPointerException, as
     * Java defines.
     */
    public static final void ensureActivity(LikeVideoActivity mainActivity) {
        if (mainActivity != null) {
            return;
        }
        throw null;
    }
}

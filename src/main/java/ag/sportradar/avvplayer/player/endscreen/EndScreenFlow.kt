/*
 * Drives the end screen. When it is enabled, create shows the overlay view through the adapter. If
 * countdown is on and a next video exists, create also starts a countdown that ticks on the main
 * thread and plays that video when it completes. Every countdown subscription goes into one
 * CompositeDisposable. Pausing clears it, and resuming starts a new countdown from the remaining
 * millis. The callback lets the overlay stop the countdown, replay, or switch to a related video.
 */
package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible
import ag.sportradar.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo
import ag.sportradar.avvplayer.util.CountdownObservable

import android.view.View
import android.view.ViewGroup

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Is responsible for displaying end screen as an overlay and managing its states, i.e. countdown.
 */
internal class EndScreenFlow(
	private val config: AVVConfig,
	internal val endScreenOverlay: AVVEndScreenOverlayDelegate,
	private val adapter: Adapter
) {
	/**
	 * clear on pause keeps the container usable, but dispose in the callbacks is final. Any
	 * countdown added afterwards, for example on a later resume, is disposed as soon as it
	 * subscribes.
	 */
	internal val countdownDisposable = CompositeDisposable()
	private val endScreenConfig = config.endScreen
	/**
	 * Starting value in milliseconds, for example 10 seconds gives 10000.
	 */
	internal var countdownMillis = endScreenConfig.countdownSeconds * 1000L
	val endScreenCallback = object : AVVEndscreenCallback {
		override fun stopCountdown() {
			countdownDisposable.dispose()
		}

		override fun replayVideo() {
			countdownDisposable.dispose()
			adapter.onRemoveEndScreenView()
			adapter.onReplayStream()
		}

		// The countdown is stopped before anything else. The stream request is sent before the end
		// screen view is removed.
		override fun selectRelatedVideo(relatedVideo: AVVRelatedVideo) {
			countdownDisposable.dispose()
			adapter.onPlayStream(endScreenOverlay.onRelatedVideoSelected(relatedVideo))
			adapter.onRemoveEndScreenView()
		}
	}

	fun create() {
		if (endScreenConfig.enabled) {
			createEndScreen()
		}
	}

	private fun createEndScreen() {
		adapter.onEndScreenViewCreated(endScreenOverlay.onCreateEndscreen(adapter.getParentView(), config, endScreenCallback))

		startCountdownIfAvailable(endScreenCallback)
	}

	private fun startCountdownIfAvailable(callback: AVVEndscreenCallback) {
		val nextVideo = getNextVideoIfCountdownEnabled()
		// A disabled countdown and a missing next video both report not-available to the overlay.
		if (nextVideo == null) {
			endScreenOverlay.onCountdownNotAvailable()
		} else {
			CountdownObservable()
				.start(countdownMillis, endScreenOverlay.countDownIntervalMs)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<Long> {
					override fun onSubscribe(d: Disposable) {
						countdownDisposable.add(d)
					}

					override fun onNext(t: Long) {
						// remember the remaining time so a resumed countdown continues from here
						countdownMillis = t
						endScreenOverlay.onCountdownTick(t)
					}

					// An error ends the countdown silently, so no related video is selected.
					override fun onError(e: Throwable) {
					}

					override fun onComplete() {
						callback.selectRelatedVideo(nextVideo)
					}
				})

			// Called right after subscribing, not when the first tick arrives.
			endScreenOverlay.onCountdownStarted()
		}
	}

	private fun getNextVideoIfCountdownEnabled(): AVVRelatedVideo? =
		if (endScreenConfig.countdown) {
			getNextVideo(endScreenConfig)
		} else {
			null
		}

	fun onActivityResumed() {
		startCountdownIfAvailable(endScreenCallback)
	}

	fun onActivityPaused() {
		countdownDisposable.clear()
	}

	interface Adapter {
		fun onPlayStream(configConvertible: AVVPlayerConfigConvertible?)
		fun onRemoveEndScreenView()
		fun onReplayStream()
		fun onEndScreenViewCreated(endScreenView: View)
		fun getParentView(): ViewGroup
	}
}

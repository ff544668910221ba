/*
 * Shows the wallpaper picked in the activity-wide PaperViewModel at full screen, with a
 * collapsible row of actions: favorite, set as wallpaper, download and share. onCreate prepares
 * the transition set, keeps an interstitial ad on the fragment-scoped FullPaperViewModel and shows
 * the host's bars; onStop hides the bars and dismisses the loading dialog. onActivityCreated wires
 * every button, and every view is found through findCachedView, whose cache onDestroyView empties.
 * The three save actions all go through saveImage with a mode number, which has Glide fetch the
 * file and hand it to PaperActionListener. The like button reads favoriteId, which an observer on
 * the favorite DAO keeps current, to choose between removing and inserting.
 */
package com.jalnolia.s8.views

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import app.model.Favorite
import app.viewmodel.FullPaperViewModel
import app.viewmodel.InterstitialListener
import app.viewmodel.PaperViewModel
import app.wallpaper.PaperActionListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import com.jalnolia.s8.R
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import net.idik.lib.cipher.so.CipherClient

/**
 * The host activity must be a MainActivity: onCreate, onStop and the back button cast to it, and
 * any other host throws ClassCastException.
 */
class FullPaperFragment : Fragment() {
    /**
     * Scoped to this fragment, so the ad and the mode numbers it holds outlive configuration
     * changes but not the fragment.
     */
    val fileViewModel: FullPaperViewModel by viewModels()
    /**
     * Shared with the activity; its selectedImage decides what is shown and saved.
     */
    val paperViewModel : PaperViewModel by activityViewModels()
    private var transitions = TransitionSet()
    /**
     * Null or empty means the image is not a favorite; only the DAO observer sets it.
     */
    var favoriteId : String? = null
    var loadingDialog: AlertDialog? =null
    /**
     * Created on the first lookup and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>?= null

    /**
     * Ends the page session that onResume starts, so each visible period is tracked once.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("FullPaperFragment")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("FullPaperFragment")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout changes and fades run together over 300 ms with an ease-in-out curve; the st
        // button's click handler uses this set.
        transitions.addTransition(AutoTransition())
        transitions.addTransition(Fade())
        transitions.setDuration(300L)
        transitions.setInterpolator(FastOutSlowInInterpolator())
        context?.let {
            val model = fileViewModel
            // Reuses an ad already held by the view model, so recreating the fragment does not
            // build a second InterstitialAd.
            var ad = model.interstitialAd
            if (ad == null) {
                ad = InterstitialAd(it)
            }
            model.interstitialAd = ad
            ad.setAdUnitId(CipherClient.ad3())
            // The listener gets the view model, not the fragment, so ad callbacks reach the
            // longer-lived object.
            model.interstitialAd?.setAdListener(InterstitialListener(model))
            model.interstitialAd?.loadAd(AdRequest.Builder().build())
        }
        activity?.let { host ->
            (host as MainActivity).setBarsVisible(true)
        }
    }

    // Caches view lookups by id for the lifetime of the fragment's view.
    fun findCachedView(id: Int): View? {
        // Created lazily, so a fragment that never looks up a view allocates no map.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        // A null entry means either "never looked up" or "looked up and not found", so an id
        // missing from the layout is searched again on every call.
        var cachedView: View? = cache[Integer.valueOf(id)]
        if (cachedView == null) {
            // Before onCreateView or after onDestroyView there is no root view; the method returns
            // null and caches nothing.
            cachedView = view ?: return null
            val found = cachedView.findViewById<View>(id)
            cache[Integer.valueOf(id)] = found
            return found
        }
        return cachedView
    }


    override fun onStop() {
        super.onStop()
        activity?.let { host ->
            (host as MainActivity).setBarsVisible(false)
        }
        // Closes the set-wallpaper loading dialog, if one was shown, once the fragment stops.
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // receive the old, detached views.
        viewCache?.clear()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findCachedView(R.id.goback) as AppCompatImageView).setOnClickListener{
            (activity as MainActivity).onBackPressed()
        }
        // With no selected image only the back button is wired, and nothing loads.
        paperViewModel.selectedImage?.let { paperBean ->
            Glide.with(this).load(paperBean.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(findCachedView(R.id.full) as AppCompatImageView)
            // The uid must not be null here, or the !! throws. The observer is bound to the view's
            // lifecycle, so it stops when the view is destroyed.
            paperViewModel.favoriteDao().getFavoriteId(paperBean.uid!!)?.observe(
                viewLifecycleOwner,
                object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        val id = value as String?
                        favoriteId = id
                        // A non-empty id shows the purple star; null or "" shows the grey one.
                        if (id != null && id.isNotEmpty()) {
                            (findCachedView(R.id.like) as AppCompatImageView).setImageResource(R.drawable.ic_star_purple)
                        } else {
                            (findCachedView(R.id.like) as AppCompatImageView).setImageResource(R.drawable.ic_star_grey)
                        }
                    }

                }
            )
            (findCachedView(R.id.full) as AppCompatImageView).setOnClickListener {
                // Tapping the image shows st when it is hidden, and hides st again only while the
                // action row (like) is collapsed.
                if ((findCachedView(R.id.st) as AppCompatImageView).visibility == View.GONE) {
                    (findCachedView(R.id.st) as AppCompatImageView).visibility =  View.VISIBLE
                } else {
                   if ((findCachedView(R.id.like) as AppCompatImageView).visibility == View.GONE) {
                       (findCachedView(R.id.st) as AppCompatImageView).visibility =  View.GONE
                    }
                }
            }
            (findCachedView(R.id.st) as AppCompatImageView).setOnClickListener {
                // Starts an animated transition on fullparent, so the icon and visibility changes
                // below animate with the set from onCreate.
                TransitionManager.beginDelayedTransition(findCachedView(R.id.fullparent) as ConstraintLayout,transitions)
                TransitionManager.beginDelayedTransition(findCachedView(R.id.fullparent) as ConstraintLayout, transitions)
                (if((findCachedView(R.id.like) as AppCompatImageView).visibility != View.VISIBLE) { (findCachedView(R.id.st) as AppCompatImageView).setImageResource(R.drawable.down) } else { (findCachedView(R.id.st) as AppCompatImageView).setImageResource(R.drawable.up) })
                (findCachedView(R.id.like) as AppCompatImageView).visibility = if((findCachedView(R.id.like) as AppCompatImageView).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                (findCachedView(R.id.stwp) as AppCompatImageView).visibility =  if((findCachedView(R.id.stwp) as AppCompatImageView).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                (findCachedView(R.id.down) as AppCompatImageView).visibility =  if((findCachedView(R.id.down) as AppCompatImageView).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                (findCachedView(R.id.share) as AppCompatImageView).visibility = if((findCachedView(R.id.share) as AppCompatImageView).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            (findCachedView(R.id.like) as AppCompatImageView).setOnClickListener {
                // Uses the last value the observer delivered. A non-empty id removes the favorite;
                // otherwise a new row is inserted. Either way the star changes only when the DAO's
                // LiveData reports the change.
                val id = favoriteId
                if (id != null && id.length >= 1) {
                    paperViewModel.removeFavorite(paperBean.uid)
                    return@setOnClickListener
                }
                val favorite = Favorite(paperBean.uid, 0, paperBean.preview, paperBean.imageUrl)
                // The insert runs on the IO dispatcher in GlobalScope, so it finishes even if the
                // fragment goes away first.
                GlobalScope.launch(Dispatchers.IO) {
                    paperViewModel.favoriteDao().insert(favorite)
                }
            }
            (findCachedView(R.id.stwp) as AppCompatImageView).setOnClickListener {
                // One dialog is built on first use and reused on later taps.
                loadingDialog = loadingDialog ?: AlertDialog.Builder(context).create()
                loadingDialog?.apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                    // The custom layout and the full-screen window size are applied after show(),
                    // in that order.
                    setContentView(R.layout.fragment_ld1)
                    window?.setBackgroundDrawable(null)
                    val params = window?.attributes
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    window?.attributes = params
                }

                // Mode 0 is the set-as-wallpaper path, unlike the download and share paths, which
                // take their modes from fileViewModel.
                saveImage(0)
            }
            (findCachedView(R.id.down) as AppCompatImageView).setOnClickListener {
                // A runtime request for the storage permission runs only on API 23 through 28; on
                // other versions the save starts at once.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val permissionRequest = i.a.a.a(this)
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    val requestFragment = permissionRequest.a
                    if (requestFragment != null) {
                        val context = requestFragment.context
                        if (context != null) {
                            // A fresh LiveData is set before the check, so the observer added
                            // below watches this tap's result.
                            requestFragment.b0 = MutableLiveData()
                            val missing = ArrayList<String>()
                            for (permission in permissions) {
                                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                    missing.add(permission)
                                }
                            }
                            // With every permission already granted, the result is posted straight
                            // away and no dialog appears.
                            if (missing.isEmpty()) {
                                requestFragment.b0.value = i.a.a.a.a_2.b.a
                            } else {
                                // Explain the request before asking for the missing permissions
                                androidx.appcompat.app.AlertDialog.Builder(context, R.style.DialogTheme)
                                    .setTitle("Permission")
                                    .setMessage("We need storage permission to save pictures")
                                    .setPositiveButton("Yes", i.a.a.b(missing, requestFragment, permissions,
                                        "We need storage permission to save pictures"))
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show()
                            }
                        }
                    }
                    // The !! throws if the request object has no fragment. Each tap observes a new
                    // LiveData.
                    permissionRequest.a!!.b0.observe(viewLifecycleOwner, object : Observer<Any?> {
                        override fun onChanged(value: Any?) {
                            val result = value as i.a.a.a.a_2?
                            if (result is i.a.a.a.a_2.b) {
                                // On this result the image is saved in download mode.
                                saveImage(fileViewModel.downloadMode)
                            } else if (result is i.a.a.a.a_2.c_2) {
                                // On this result the app's system details screen opens, so the
                                // user can grant the permission by hand.
                                val settingsFragment = i.a.a.a(this@FullPaperFragment).a
                                if (settingsFragment != null) {
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", settingsFragment.activity?.packageName, null)
                                    val packageManager = settingsFragment.activity?.packageManager
                                    // The intent starts only if some activity resolves it, which
                                    // avoids ActivityNotFoundException.
                                    val target = if (packageManager != null) intent.resolveActivity(packageManager) else null
                                    if (target != null) {
                                        settingsFragment.activity?.startActivity(intent)
                                    }
                                }
                            }
                        }
                    })
                }else{
                    saveImage(fileViewModel.downloadMode)
                }
            }
            (findCachedView(R.id.share) as AppCompatImageView).setOnClickListener {
                // Share goes through the same download path as the other actions; only the mode
                // differs.
                saveImage(fileViewModel.shareMode)
            }
        }
    }
    /**
     * downloadOnly fetches the source file, DATA keeps the original bytes in the disk cache, and
     * preload starts the request with no view target. PaperActionListener receives the file along
     * with the mode, for example fileViewModel.downloadMode for the download button.
     */
    fun saveImage(mode:Int) {
        val request = Glide.with(this)
            .downloadOnly().load(paperViewModel.selectedImage?.imageUrl)
            .listener(PaperActionListener(this@FullPaperFragment, mode))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        request.preload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_full,container,false)
    }
}

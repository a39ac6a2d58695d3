/*
 * Binds each download row in a list view to parallel static lists in Download_service, where one
 * index means the same download in idList, fileNames, urlList, progressTexts, percents, statuses
 * and pausedByUser. Each getView refreshes that row's status from Downloader, recounts RUNNING
 * rows into the shared runningCount, and pauses or resumes the row to keep to one running
 * download. The play, pause and close buttons call Downloader directly. Close also cancels the
 * task held in DownloadRegistry and queues cancellation and temp-file cleanup on ExecutorProvider
 * executors. Removing a row means removing that index from all seven lists, then calling
 * notifyDataSetChanged on ProgressFragment.adapter.
 */
package app.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.R;

import app.config.DownloadRegistry;
import app.core.DownloadStatus;
import app.download.CancelTask;
import app.download.DownloadTask;
import app.download.Downloader;
import app.cleanup.FileCleanupTask;
import app.executor.ExecutorProvider;
import app.ui.listener.ProgressFragment;

import java.io.File;

public class DownloadAdapter extends BaseAdapter {
    /**
     * This context is used for inflating rows and for the auto-pause and auto-resume toasts; the
     * dialog, the connectivity check and the service start use the parent's context instead.
     */
    public Context context;
    /**
     * The row count comes from idList, so the other six lists must be at least as long for
     * getView's reads to stay in range.
     */
    public int getCount() {
        return Download_service.idList.size();
    }
    public DownloadAdapter(Context context) {
        this.context = context;
    }
    /**
     * Returns the file name at that position, which getView casts to String.
     */
    public Object getItem(int id2) {
       return Download_service.fileNames.get(id2);

    }
    /**
     * The position itself serves as the id, so a row's id changes when an earlier row is removed.
     */
    public long getItemId(int id2) {
        return id2;
    }

    /**
     * The row's values are read into finals before statuses is refreshed, so status holds the
     * previous state while runningCount below sees the refreshed one.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        // These finals are captured by the click listeners below, so each handler acts on the
        // values and the position read when the row was bound.
        final Integer id=Download_service.idList.get(position);
        final String filename = (String) getItem(position);
        final String url = Download_service.urlList.get(position);
        final String progressText = Download_service.progressTexts.get(position);
        final Integer percent = Download_service.percents.get(position);
        final String status = Download_service.statuses.get(position);
        // A recycled view skips inflation, so it keeps whatever button visibility it had until
        // that is set again below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.progress_downloa_page_rov, null);
        }
        TextView progresss_filename = (TextView) view.findViewById(R.id.progresss_filename);
        TextView progresss_total_downloaded = (TextView) view.findViewById(R.id.progresss_total_downloaded);
        TextView progresss_total_percent_downloaded = (TextView) view.findViewById(R.id.progresss_total_percent_downloaded);
        ImageView progress_thumb = (ImageView) view.findViewById(R.id.progress_thumb);
        ProgressBar progresss_progressBar = (ProgressBar) view.findViewById(R.id.progresss_progressBar);
        ImageButton play = (ImageButton) view.findViewById(R.id.play_btn_progress);
        ImageButton btn_pause = (ImageButton) view.findViewById(R.id.pause_btn_progress);
        ImageButton close = (ImageButton) view.findViewById(R.id.close_download_btn);
        // Refresh the stored state of this download
        Download_service.statuses.set(position,Downloader.getStatus(id).toString() );

        // runningCount is static and shared, and it is rebuilt from zero on every getView by
        // counting each row whose stored status is RUNNING. Only this row's status was refreshed
        // just before the count.
        Download_service.runningCount=0;
        for(int i=0;i<Download_service.idList.size();i++){
            if(Download_service.statuses.get(i).equals("RUNNING")) {
                Download_service.runningCount++;
            }
        }

        // At most the first row may keep running. If rows 0 and 2 are both RUNNING, runningCount is 2
        // and row 2 is paused when it is drawn, because position 2 is above 0.
        if (Download_service.runningCount > 1 && status.equals("RUNNING") && (position+1)> 1) {
            // Pausing here does not set pausedByUser, so this row stays eligible for the
            // auto-resume below once no row counts as running.
            Downloader.pause(id);
            Toast.makeText(context, " download paused", Toast.LENGTH_SHORT).show();
            // Storing the refreshed status means later counts no longer see this row as RUNNING.
            Download_service.statuses.set(position,Downloader.getStatus(id).toString() );
            play.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
        }
        // Auto-resume only applies when nothing is running and pausedByUser is false. The pause
        // button sets the flag to true, so a row the user paused is not restarted here.
        if (Download_service.runningCount < 1 && status.equals("PAUSED") && Download_service.pausedByUser.get(position)==false) {
            Downloader.resume(id);
            Toast.makeText(context, "download resumed", Toast.LENGTH_SHORT).show();
            // Storing the refreshed status at once lets the count in the next getView see this row
            // as running.
            Download_service.statuses.set(position,Downloader.getStatus(id).toString() );
            play.setVisibility(View.GONE);
            btn_pause.setVisibility(View.VISIBLE);
        }
        // Button visibility follows the bind-time status. Any status other than RUNNING, PAUSED or
        // UNKNOWN leaves both buttons as the view last had them.
        if(status.equals("RUNNING")){
            btn_pause.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
        }else  if(status.equals("PAUSED") || status.equals("UNKNOWN") ){
            play.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
        }

        progresss_filename.setText(filename);
         progresss_total_downloaded.setText(progressText);
        // For example, a stored percent of 42 shows as "42%" and sets the bar's progress to 42.
        progresss_total_percent_downloaded.setText(percent.toString()+"%");
        progresss_progressBar.setProgress(percent);

        // Stopping asks for confirmation first, and only the positive button changes any state.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
                builder.setTitle("Stop Downloading");
                builder.setMessage("Are you sure ?");

                builder.setPositiveButton("STOP", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadRegistry registry = DownloadRegistry.getInstance();
                        // Tasks are keyed by download id. When no task is registered, the row is
                        // still removed from the lists below.
                        DownloadTask task = registry.tasks.get(id);
                        if (task != null) {
                            // The task is marked CANCELLED before its future is cancelled with
                            // interruption allowed. A task with no future gets only the status
                            // change and the queued work below.
                            task.status = DownloadStatus.CANCELLED;
                            if (task.future != null) {
                                task.future.cancel(true);
                            }
                            Runnable cancelTask = new CancelTask(task);
                            // CancelTask runs on the main-thread executor, while deleting the
                            // partial file runs on the background executor.
                            ExecutorProvider.getInstance().executors.mainThreadExecutor.execute(cancelTask);
                            // The partial file's path comes from Downloader.tempPath using the
                            // task's save path and file name, and it is handed to the cleanup task
                            // together with the download id.
                            String path = Downloader.tempPath(task.savePath, task.fileName);
                            ExecutorProvider.getInstance().executors.backgroundExecutor.execute(new FileCleanupTask(task.downloadId, path));
                            // The registry entry is removed only after cancellation and file cleanup
                            // have been queued with the task still in hand.
                            registry.tasks.remove(Integer.valueOf(task.downloadId));
                        }

                        // The same index is removed from all seven lists so they stay aligned. The
                        // index used is the position captured when this row was bound.
                        Download_service.urlList.remove(position);
                        Download_service.idList.remove(position);
                        Download_service.fileNames.remove(position);
                        Download_service.progressTexts.remove(position);
                        Download_service.statuses.remove(position);
                        Download_service.percents.remove(position);
                        Download_service.pausedByUser.remove(position);
                        // Notifying the shared adapter makes the list redraw, which runs getView
                        // and its running-count checks again for the rows that remain.
                        ProgressFragment.adapter.notifyDataSetChanged();
                    }
                });
                // The negative button, labelled Resume, only dismisses the dialog and leaves the
                // download's state untouched.
                builder.setNegativeButton("Resume",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ConnectivityManager connMgr = (ConnectivityManager)parent.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
             // When there is no active connected network, a click only shows a toast, and nothing
             // is resumed or restarted.
             if (networkInfo != null && networkInfo.isConnected()) {

                    // One running download is the limit. runningCount is the value from the last
                    // getView, and status is the state at bind time.
                    if(Download_service.runningCount==1 && status.equals("PAUSED")){
                        // For example, with runningCount 1 from the last draw and this row PAUSED
                        // at bind time, the click only shows this toast.
                        Toast.makeText(parent.getContext() , "No. of Downloads Limit Reached !!!", Toast.LENGTH_LONG).show();
                    }else if(status.equals("UNKNOWN")){
                        // Drop the unfinished file and start this download again
                        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        // The partial file is looked up as DOWNLOADER/<filename>.temp in the
                        // public Downloads directory. File.delete returns false if the file is
                        // absent, and that result is not checked.
                        File partialFile = new File(downloadDir+"/DOWNLOADER/"+filename+".temp");
                        partialFile.delete();
                        // This index is dropped from every list before the restart, so the old
                        // entry does not stay beside whatever the service does with the URL.
                        Download_service.urlList.remove(position);
                        Download_service.idList.remove(position);
                        Download_service.fileNames.remove(position);
                        Download_service.progressTexts.remove(position);
                        Download_service.statuses.remove(position);
                        Download_service.percents.remove(position);
                        Download_service.pausedByUser.remove(position);
                        ProgressFragment.adapter.notifyDataSetChanged();

                        // The restart sends the row's URL to Download_service under the extra
                        // "key".
                        Intent intent = new Intent(parent.getContext(), Download_service.class);
                        intent.putExtra("key",url);
                        parent.getContext().startService(intent);

                    }
                    else{
                    // Resume the download
                    Downloader.resume(id);

                        // Clearing pausedByUser lets the auto-resume in getView pick this row up
                        // again if a later draw finds it paused with nothing running.
                        Download_service.statuses.set(position,Downloader.getStatus(id).toString() );
                         Download_service.pausedByUser.set(position, false);
                         btn_pause.setVisibility(View.VISIBLE);
                         play.setVisibility(View.GONE);
                }
              } else {
                    // No internet connection
                    Toast.makeText(parent.getContext() , "Check Connection !!!", Toast.LENGTH_LONG).show();

                }
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pause the download
                Downloader.pause(id);
                // Setting pausedByUser stops getView from auto-resuming this row. The play
                // button's resume path clears the flag again.
                Download_service.statuses.set(position,Downloader.getStatus(id).toString() );
                Download_service.pausedByUser.set(position, true);
                play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);

            }
        });
        return view;
    }
}

/*
 * Gives empty bodies to seven DownloadListener callbacks about connections, breakpoints and block
 * ends, so an implementer only writes taskStart, fetchStart, fetchProgress and taskEnd.
 */
package com.pelrevia.videomeeting.business.work.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

/**
 * A download listener for the file screens: they follow start, end, length and progress only,
 * so the connection callbacks do nothing here.
 */
interface FileDownloadListenr : DownloadListener {
    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    /**
     * Because this body is empty, a restart from byte zero and the cause of the failed resume pass
     * unnoticed.
     */
    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {}

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {}

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    /**
     * Marks the end of one block only; the end of the whole download still arrives through
     * taskEnd.
     */
    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {}
}

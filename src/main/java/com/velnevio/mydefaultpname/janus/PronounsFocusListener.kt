package com.velnevio.mydefaultpname.janus

/**
 * Posted by JanusDownloadService when it could not download the event list; JanusLoadActivity then
 * closes its progress dialog and shows the events it already has.
 */
class PronounsFocusListener

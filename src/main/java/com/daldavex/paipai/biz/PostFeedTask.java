/*
 * Background task holding one publishFeed request; execute replays the stored arguments through
 * superPublishFeed so the upload runs off the main thread.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

class PostFeedTask extends BackgroundExecutor.Task {
  final BackgroundFeedRepository repository;
  final String content;
  /**
   * The raw List references are kept as passed, not copied; their element types are checked only
   * when FeedRepository uses them.
   */
  final List images;
  final List locations;
  final List stamps;
  final String tags;
  final String topics;
  final String type;

  PostFeedTask(BackgroundFeedRepository repository, String serialExecutor, int serialPriority,
      String name, String content, List images, List locations, List stamps, String tags,
      String topics, String type) {
    super(serialExecutor, serialPriority, name);
    this.repository = repository;
    this.content = content;
    this.images = images;
    this.locations = locations;
    this.stamps = stamps;
    this.tags = tags;
    this.topics = topics;
    this.type = type;
  }

  @Override
  public void execute() {
    try {
      repository.superPublishFeed(content, images, locations, stamps, tags, topics, type);
    } catch (Throwable e) {
      // As in IntPairTask, failures go to the default uncaught-exception handler.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}

/*
 * Builds the filter for listing one event's presentations and runs it through a
 * PresentationRepository. The constructor copies the repository, event id, search text and filter
 * lists from fields of an i_2 builder. buildQuery rewrites a single reused SearchFilter with the
 * event id, scheduleCode P, the selected columns, the text search, the list filters and the sort
 * order. getItems uses sortOrder to decide whether to query at all and which extra field to add.
 */
package app.schedule.query;

import app.db.SearchFilter;
import app.ui3.ListProvider;

import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.nostra13.universalimageloader.core.i_2;

import java.util.List;

import app.util.StringUtils;

public final class ScheduleQuery implements ListProvider
{
   public final String eventId;
   public final String searchText;
   public final List extraFilters;
   public final List roomFilters;
   public final List scheduleCodeFilters;
   /**
    * 0 sorts by title, 1 by start time then title, and any other value by start time only;
    * getItems also switches on it.
    */
   public final int sortOrder;
   /**
    * One instance is reused by every buildQuery call, so a filter returned earlier changes when
    * the query is built again.
    */
   public final SearchFilter params;
   public final PresentationRepository repository;

   /**
    * Builder fields are cast without checks; a field of the wrong type throws ClassCastException
    * here.
    */
   public ScheduleQuery(i_2 builder, int sort)
   {
      this.sortOrder = sort;
      this.params = new SearchFilter();
      this.repository = (PresentationRepository) builder.e;
      this.eventId = (String) builder.c;
      this.searchText = (String) builder.b;
      this.roomFilters = (List) builder.f;
      this.scheduleCodeFilters = (List) builder.h;
      this.extraFilters = (List) builder.j;
   }

   public final SearchFilter buildQuery()
   {
      SearchFilter searchFilter = this.params;
      // clear2 runs on the reused instance before any criteria are added.
      searchFilter.clear2();
      searchFilter.putCourseField("appEventID", this.eventId);
      // Combined with the event id, this keeps only rows whose scheduleCode is P.
      searchFilter.putCourseField("scheduleCode", "P");
      searchFilter.addScheduleCodeApps(
              "presentationID",
              "presentationTitle",
              "PresentationTitleSorting",
              "authorsDisplay",
              "bookmarked",
              "mp3Segments",
              "updatedMp3Segments",
              "presentationNumber",
              "numberSorting",
              "presentationDate",
              "presentationRoom",
              "presentationTimeStart",
              "presentationTimeEnd",
              "presentationSlidesCount",
              "updatedSlidesCount",
              "harvPresID",
              "appClientID",
              "appEventID",
              "aal",
              "trackBG",
              "presentationTimeStartUNIX",
              "presentationTimeEndUNIX",
              "scheduleCodeApp",
              "scheduleCode2",
              "trackFG",
              "hasARS",
              "notes",
              "presentationSpeakerData"
      );
      String searchText = this.searchText;
      // Only non-empty text adds text criteria.
      if (StringUtils.isNotEmpty(searchText)) {
         String queryValue = searchText.toString();
         // Puts the same value into each of the first 19 entries of searchColumns; a shorter array
         // throws ArrayIndexOutOfBoundsException.
         for(int i = 0; i < 19; ++i) {
            searchFilter.putFieldValue(PresentationRepository.searchColumns[i], queryValue);
         }
      }

      List room = roomFilters;
      // Calling size() means both filter lists must be non-null; an empty list adds no criterion.
      if(room.size() > 0) {
         searchFilter.putScheduleCodeList("presentationRoom", room);
      }

      List schedule = scheduleCodeFilters;
      if(schedule.size() > 0) {
         searchFilter.putScheduleCodeList("scheduleCodeApp", schedule);
      }

      String order;
      switch (this.sortOrder) {
         case 0 /* ALPHA */:
            order = "PresentationTitleSorting COLLATE NOCASE";
            break;

         case 1:
            // Orders by start time and breaks ties by title, ignoring case.
            order = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
            break;

         default:
            order = "presentationTimeStartUNIX";
            break;
      }
      // The order clause is stored in the filter's date field.
      searchFilter.date = order;
      return searchFilter;
   }

   @Override
   public List getItems() {
      switch (this.sortOrder) {
         case 0:
            // Sort 0 returns null without querying, so callers must handle null.
            return null;

         default: {
            SearchFilter searchFilter;
            switch (this.sortOrder) {
               case 2:
                  searchFilter = buildQuery();
                  // Only sort 2 adds a presentationRoom session field with an empty value on top
                  // of the built query.
                  searchFilter.putSessionField("presentationRoom", "");
                  break;
               default:
                  searchFilter = buildQuery();
                  break;
            }
            // Runs the filter that buildQuery returned, the shared params instance.
            return repository.queryList(searchFilter);
         }
      }
   }
}

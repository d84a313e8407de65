package com.zallanex.expandablelayout;

public final class R {

    private R() {
    }
    public static final class attr {

        public static final int expDuration = 0x7f0400e3;
        public static final int expExpandScrollTogether = 0x7f0400e4;
        public static final int expWithParentScroll = 0x7f0400e5;
        public static final int layoutManager = 0x7f04014d;
        public static final int reverseLayout = 0x7f0401e8;
        public static final int spanCount = 0x7f040205;
        public static final int stackFromEnd = 0x7f04020c;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07009c;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07009d;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f07009e;

        private dimen() {
        }
    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 0x7f0900c1;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0028;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ExpandableLayout = new int[]{
                0x7f0400e3, 0x7f0400e4, 0x7f0400e5
        };
        public static final int ExpandableLayout_expDuration = 0;
        public static final int ExpandableLayout_expExpandScrollTogether = 1;
        public static final int ExpandableLayout_expWithParentScroll = 2;
        public static final int[] RecyclerView = new int[]{
                0x010100c4, 0x010100f1, 0x7f040108, 0x7f040109,
                0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04014d,
                0x7f0401e8, 0x7f040205, 0x7f04020c
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;

        private styleable() {
        }
    }
}

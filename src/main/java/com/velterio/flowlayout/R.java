package com.velterio.flowlayout;

public final class R {
    public static final class attr {
        public static final int horizontalPadding = 2130772252;
        public static final int verticalPadding = 2130772253;
    }
    
    public static final class styleable {
        public static final int[] FlowLayout = new int[3];
        public static final int FlowLayout_horizontalPadding = 1;
        public static final int FlowLayout_verticalPadding = 2;
    
        static {
            FlowLayout[0] = 16842927;
            FlowLayout[1] = 2130772252;
            FlowLayout[2] = 2130772253;
        }
    }
}

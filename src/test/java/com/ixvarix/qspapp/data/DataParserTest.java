/*
 * Checks that DataParser reads the older response shape. An ErrorCode/Message object becomes a
 * HiDataException carrying both fields, and a Result object yields the list and the point total as
 * its string.
 */
package com.ixvarix.qspapp.data;

import com.ixvarix.qspapp.entities.ListResultVo;
import com.ixvarix.qspapp.entities.PointVo;
import com.ixvarix.qspapp.exceptions.HiDataException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DataParserTest {
    @Test
    public void aLegacyErrorThrowsWithItsCode() {
        try {
            DataParser.getPoints("{\"ErrorCode\":107,\"Message\":\"请先登录\"}");
            // Reached only if no exception was thrown.
            fail();
        } catch (HiDataException e) {
            assertEquals(107, e.ErrorCode);
            assertEquals("请先登录", e.Message);
        }
    }

    @Test
    public void aLegacyResultIsRead() throws Exception {
        ListResultVo<PointVo> points = DataParser.getPoints("{\"Result\":{\"Points\":\"30\",\"CurrentCount\":1,"
                + "\"TotalCount\":1,\"Data\":[{\"Name\":\"签到\",\"Point\":\"10\"}]}}");
        assertEquals(1, points.Data.size());
        assertEquals("30", DataParser.getPoint("{\"Result\":{\"Points\":\"30\"}}"));
    }
}

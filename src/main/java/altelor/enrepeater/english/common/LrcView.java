/*
 * Draws a list of LrcContent lines centred horizontally, stacked at a fixed spacing around the
 * vertical middle, with the line at index in the larger highlight paint. setSentenceEntities and
 * SetIndex only store state; changes appear once the view is redrawn.
 */
package altelor.enrepeater.english.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词显示：当前行居中高亮，其余行在上下依次排开。
 */
public class LrcView extends TextView {
	private List<LrcProcess.LrcContent> list = new ArrayList<LrcProcess.LrcContent>();
	private int index;
	private final Paint curPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lineHeight;

	public LrcView(Context context) {
		this(context, null);
	}

	public LrcView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LrcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Sizes are in dp scaled by density: on a density-2 screen the current line is 40px,
		// others 32px, and lines sit 64px apart.
		float d = getResources().getDisplayMetrics().density;
		curPaint.setTextAlign(Paint.Align.CENTER);
		curPaint.setColor(0xFFFFD800);
		curPaint.setTextSize(20 * d);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setColor(0x99FFFFFF);
		normalPaint.setTextSize(16 * d);
		lineHeight = 32 * d;
	}

	public void setSentenceEntities(List<LrcProcess.LrcContent> list) {
		this.list = list;
	}

	/** 设置当前行 */
	public void SetIndex(int index) {
		this.index = index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no lines only TextView's own content is drawn.
		if (list.isEmpty())
			return;
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < list.size(); i++) {
			float ly = y + (i - index) * lineHeight;
			// Lines more than one line height outside the view are skipped instead of being drawn
			// off screen.
			if (ly < -lineHeight || ly > getHeight() + lineHeight)
				continue;
			// An index outside the list leaves every line in the normal paint while still
			// positioning them around it.
			canvas.drawText(list.get(i).getLrc(), x, ly, i == index ? curPaint : normalPaint);
		}
	}
}

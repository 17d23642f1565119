/*
 * Picks camera preview and picture sizes for scan mode. Both pickers sort the supported sizes in
 * place by ascending width, then take the first size that is wider than 800 pixels and close to
 * 4:3. The lazily created singleton holds a single comparator that both pickers reuse.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CameraSizeHelper
{
  private static CameraSizeHelper instance = null;
  private SizeComparator comparator = new SizeComparator();

  private CameraSizeHelper()
  {
  }

  public static CameraSizeHelper getInstance()
  {
    CameraSizeHelper helper;
    if (instance == null)
    {
      helper = new CameraSizeHelper();
      instance = helper;
    }
    else
    {
      helper = instance;
    }
    return helper;
  }

  public final Camera.Size pickPreviewSize(List<Camera.Size> sizes)
  {
    // The list is sorted in place, so the caller's list is reordered too. Example: 640x480,
    // 1280x720 and 1600x1200 stay in that order; 640 is too narrow, 1280x720 fails the ratio test,
    // and 1600x1200 is returned.
    Collections.sort(sizes, this.comparator);
    int index = 0;
    for (Camera.Size size : sizes)
    {
      if (size.width > 800 && isStandardRatio(size))
      {
        new StringBuilder("最终设置预览尺寸:w = ").append(size.width).append("h = ").append(size.height);
        break;
      }
      index++;
    }
    return sizes.get(index);
  }

  public final Camera.Size pickPictureSize(List<Camera.Size> sizes)
  {
    Collections.sort(sizes, this.comparator);
    int index = 0;
    for (Camera.Size size : sizes)
    {
      if (size.width > 800 && isStandardRatio(size))
      {
        new StringBuilder("最终设置图片尺寸:w = ").append(size.width).append("h = ").append(size.height);
        break;
      }
      index++;
    }
    // When no size qualifies, index ends equal to the list size, so the clamp returns the last,
    // widest entry instead of reading past the end.
    return sizes.get(index < sizes.size() ? index : sizes.size() - 1);
  }

  // True when the size is close to a 4:3 aspect ratio
  private static boolean isStandardRatio(Camera.Size size)
  {
    // The accepted window runs from about 1.13 to 1.53, so 3:2 (1.5) passes and 16:9 (about 1.78)
    // fails.
    return Math.abs((float) size.width / size.height - 1.33F) <= 0.2;
  }

  /**
   * Orders sizes by width alone: 1280x720 and 1280x960 compare equal, and sort leaves equal sizes
   * in their existing relative order.
   */
  public final class SizeComparator
    implements Comparator
  {
    @Override
    public final int compare(Object first, Object second)
    {
      Camera.Size size1 = (Camera.Size) first;
      Camera.Size size2 = (Camera.Size) second;
      if (size1.width == size2.width)
        return 0;
      if (size1.width > size2.width)
        return 1;
      return -1;
    }
  }
}
